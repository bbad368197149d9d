package ble

import android.os.Handler
import android.os.Looper
import app.util.ToastHelper
import device.protocol.IncomingMessage
import device.protocol.TypedHandler

/**
 * A reply handler of one reply type: the typed reply goes to [onResult], and an error is shown as a
 * toast on the main thread (replies arrive on the Bluetooth thread).
 */
abstract class ToastErrorSubscriber<T : IncomingMessage>(type: Class<T>) : TypedHandler<T>(type) {

    abstract fun onResult(t: T)

    override fun handleTyped(msg: T) = onResult(msg)

    override fun onError(t: Throwable) {
        BleLogger.error("ToastErrorSubscriber", "request failed", t)
        // Some throwables carry no message. The class name, such as "TimeoutException", is shown
        // instead.
        val message = t.message ?: t.javaClass.simpleName
        // Posted because replies arrive on the Bluetooth thread and a toast needs the main thread.
        Handler(Looper.getMainLooper()).post { ToastHelper.show(message) }
    }
}
