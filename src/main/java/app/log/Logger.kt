/*
 * Hands each call straight to android.util.Log: d at debug level, error at error level with the
 * throwable.
 */
package app.log

import android.util.Log

/** The app's log, over android.util.Log. */
object Logger {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String, tr: Throwable?) {
        Log.e(tag, msg, tr)
    }
}
