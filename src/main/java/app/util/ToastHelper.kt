package app.util

import android.widget.Toast
import top.melvibex.charge.application.MainApplication

/** Short toasts over the application context; a null or empty message shows nothing. */
object ToastHelper {
    @JvmStatic
    fun show(message: String?) {
        if (message.isNullOrEmpty()) return
        // Needs a thread with a Looper, usually the main thread. The application context lets
        // callers without an Activity use it.
        Toast.makeText(MainApplication.getContext(), message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(message: String?) = show(message)

    @JvmStatic
    fun make(message: String?) = show(message)
}

/** The same toast as a top-level call. */
fun showToast(message: String?) = ToastHelper.show(message)
