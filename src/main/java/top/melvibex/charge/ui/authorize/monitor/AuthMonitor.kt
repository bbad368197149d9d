/*
 * Relays an app-local broadcast that carries one fixed action to a listener. watch stores the
 * listener, registers a new receiver with the application-wide LocalBroadcastManager and
 * optionally ties it to a lifecycle, so unWatch runs on destroy. sendAction fires the broadcast to
 * every registered monitor. Without a lifecycle, the caller must call unWatch or the receiver
 * stays registered.
 */
package top.melvibex.charge.ui.authorize.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import top.melvibex.charge.application.MainApplication

class AuthMonitor : BroadcastReceiver(), LifecycleObserver {
    /**
     * Cleared by unWatch, so a broadcast that arrives late invokes nothing.
     */
    private var callback: ((AuthMonitor) -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action == ACTION) {
            // The monitor is passed back so the listener can unwatch it itself.
            callback?.invoke(this)
        }
    }

    companion object {

        fun watch(
            lifecycle: Lifecycle? = null,
            listener: (AuthMonitor) -> Unit
        ): AuthMonitor {
            val filter = IntentFilter().apply {
                addAction(ACTION)
            }
            val monitor = AuthMonitor().apply {
                this.callback = listener
                lifecycle?.addObserver(this)
            }
            LocalBroadcastManager.getInstance(MainApplication.getApplicationInstance())
                .registerReceiver(monitor, filter)
            return monitor
        }

        const val ACTION = "action_plant"

        fun sendAction() {
            val intent = Intent()
            val manager =
                LocalBroadcastManager.getInstance(MainApplication.getApplicationInstance())
            intent.action = ACTION
            manager.sendBroadcast(intent)
        }
    }

    /**
     * Unregisters from the same application-level manager that watch used.
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unWatch() {
        callback = null
        LocalBroadcastManager.getInstance(MainApplication.getApplicationInstance())
            .unregisterReceiver(this)
    }
}
