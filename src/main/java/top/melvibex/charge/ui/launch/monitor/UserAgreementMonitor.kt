package top.melvibex.charge.ui.launch.monitor

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its watchers the user's answer to the user agreement: true when accepted. A watcher stays
 * until it calls unWatch.
 */
class UserAgreementMonitor private constructor(private val callback: (Boolean, UserAgreementMonitor) -> Unit) {

    fun unWatch() {
        monitors.remove(this)
    }

    companion object {
        /**
         * The list is copy-on-write, so a callback can call unWatch while notifyAgreed is still
         * iterating.
         */
        private val monitors = CopyOnWriteArrayList<UserAgreementMonitor>()

        fun watch(callback: (Boolean, UserAgreementMonitor) -> Unit): UserAgreementMonitor =
            UserAgreementMonitor(callback).also { monitors.add(it) }

        /** Called by the agreement dialog with the user's answer. */
        fun notifyAgreed(agreed: Boolean) {
            for (monitor in monitors) {
                // Each callback receives its own monitor so it can unwatch itself after the
                // answer.
                monitor.callback(agreed, monitor)
            }
        }
    }
}
