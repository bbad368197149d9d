/*
 * Fans out a "chargers changed" signal inside the app through LocalBroadcastManager. observe
 * creates a monitor, ties it to the host's lifecycle and registers it for ACTION.
 * notifyChargerChanged, called from anywhere, broadcasts ACTION, and each registered monitor then
 * runs its onRefresh and then its callback. When the host reaches ON_DESTROY, unWatch drops both
 * lambdas and unregisters, so the host is no longer called after it is destroyed.
 */
package top.melvibex.charge.ui.charge.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import top.melvibex.charge.application.MainApplication

/**
 * Tells the charging dashboard that the user's chargers changed (added, renamed, removed) by a
 * local broadcast; it unregisters itself when the observing host is destroyed.
 */
class ChargeActivityMonitor : BroadcastReceiver(), LifecycleObserver {
    /**
     * Set by observe and cleared by unWatch, so a broadcast that arrives afterwards calls nothing.
     */
    private var onRefresh: (() -> Unit)? = null
    private var callback: ((ChargeActivityMonitor) -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts with any other action are ignored.
        if (intent?.action == ACTION) {
            onRefresh?.invoke()
            callback?.invoke(this)
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unWatch() {
        onRefresh = null
        callback = null
        // Uses the same application instance as observe and notifyChargerChanged, so this
        // unregister matches the register.
        LocalBroadcastManager.getInstance(MainApplication.getApplicationInstance()).unregisterReceiver(this)
    }

    companion object {
        const val ACTION = "action_charger_changed"

        /** On each change, onRefresh runs first, then callback gets the monitor. */
        fun observe(host: LifecycleOwner, onRefresh: () -> Unit, callback: (ChargeActivityMonitor) -> Unit): ChargeActivityMonitor {
            val monitor = ChargeActivityMonitor().apply {
                this.onRefresh = onRefresh
                this.callback = callback
                // Adding the observer here is what makes unWatch run on the host's ON_DESTROY.
                host.lifecycle.addObserver(this)
            }
            LocalBroadcastManager.getInstance(MainApplication.getApplicationInstance())
                .registerReceiver(monitor, IntentFilter(ACTION))
            return monitor
        }

        /**
         * Every monitor registered at that moment hears it, including those of other hosts.
         */
        fun notifyChargerChanged() {
            LocalBroadcastManager.getInstance(MainApplication.getApplicationInstance())
                .sendBroadcast(Intent(ACTION))
        }
    }
}
