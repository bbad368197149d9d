package system

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtils {
    /** The name of the process with this id, or null when it cannot be found. */
    fun getProcessName(context: Context, pid: Int): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // The first entry with a matching pid; the list may be null or may lack the process.
        manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.let { return it.processName }
        // Otherwise only this process's own pid can be named, and only from API 28 (P).
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && pid == Process.myPid()) {
            Application.getProcessName()
        } else {
            null
        }
    }
}
