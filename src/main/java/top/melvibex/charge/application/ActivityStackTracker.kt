/*
 * Tracks started activities in a stack to give the top activity and to tell whether the app is
 * visible. Listeners registered on the single shared tracker are told when the first activity
 * starts and when the last one stops. For example, A starts and fires foreground; B starts, giving
 * [A, B]; A stops, leaving [B]; B stops, emptying the stack and firing background.
 */
package top.melvibex.charge.application

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.util.Stack

class ActivityStackTracker : Application.ActivityLifecycleCallbacks {
    /** The current state of the app  */
    private var inForeground = false

    /** The activity stack  */
    private val activityStack = Stack<Activity>()
    /**
     * Insertion order sets the order of dispatch, and adding the same listener twice keeps one
     * entry.
     */
    private val listeners = LinkedHashSet<ForegroundListener>()

    interface ForegroundListener {
        /**
         * Callback when the app switches to the foreground.
         */
        fun onEnterForeground()

        /**
         * Callback when the app switches to the background.
         */
        fun onEnterBackground()
    }

    /**
     * Initialize the ActivityStackTracker.
     */
    constructor()

    fun addListener(listener: ForegroundListener) {
        listeners.add(listener)
    }

    /**
     * The top is the most recently started activity that has not yet stopped.
     */
    fun getTopActivity(): Activity? {
        return if (activityStack.isEmpty()) {
            null
        } else activityStack.peek()
    }

    fun dispatchBackground() {
        for (listener in listeners) {
            listener.onEnterBackground()
        }
    }

    fun dispatchForeground() {
        for (listener in listeners) {
            listener.onEnterForeground()
        }
    }

    fun removeListener(listener: ForegroundListener) {
        listeners.remove(listener)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // no-op
    }

    override fun onActivityStarted(activity: Activity) {
        activityStack.push(activity)
        // Only the first start after being in the background fires the foreground event; later
        // starts just push.
        if (!inForeground) {
            inForeground = true
            dispatchForeground()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // no-op
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onActivityStopped(activity: Activity) {
        // Removal searches the whole stack rather than popping, since an older activity can stop
        // after a newer one has started.
        activityStack.remove(activity)
        // During a configuration change the stack empties briefly, but the flag suppresses the
        // background event and inForeground stays true, so the restart fires no foreground event
        // either.
        if (activityStack.isEmpty() && !activity.isChangingConfigurations) {
            inForeground = false
            dispatchBackground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no-op
    }

    companion object {
        /**
         * This lazy has no locking, so the first getInstance call must come from a single thread.
         */
        private val instance: Lazy<ActivityStackTracker> =
            lazy(LazyThreadSafetyMode.NONE) { ActivityStackTracker() }

        fun getInstance(): ActivityStackTracker {
            return instance.value
        }

        fun requireInstance(): ActivityStackTracker {
            return getInstance()
        }

        fun register(app: Application) {
            val tracker: ActivityStackTracker = ActivityStackTracker.getInstance()
            app.registerActivityLifecycleCallbacks(tracker)
        }
    }
}
