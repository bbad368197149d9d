/*
 * Forwards Bluetooth log lines to android.util.Log at debug, info, warn and error levels, with tag
 * and message unchanged.
 */
package ble

import android.util.Log

/**
 * Log of the Bluetooth parts (also imported as BleLog).
 */
object BleLogger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String, error: Throwable?) {
        // A null error logs the message with no stack trace.
        Log.e(tag, message, error)
    }
}
