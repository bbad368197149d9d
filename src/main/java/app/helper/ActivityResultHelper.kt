package app.helper

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts an activity for its result without a request code: the result goes to the listener,
 * once, and the registration is then dropped.
 */
object ActivityResultHelper {

    interface ResultListener {
        fun onResult(ctx: Context?, code: Int, data: Intent?)
    }

    private val nextKey = AtomicInteger()

    fun launch(activity: ComponentActivity, intent: Intent, listener: ResultListener) {
        var launcher: ActivityResultLauncher<Intent>? = null
        // Each call registers under a fresh key, so concurrent launches never share a result.
        launcher = activity.activityResultRegistry.register(
            "ActivityResultHelper#" + nextKey.getAndIncrement(),
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            listener.onResult(activity, result.resultCode, result.data)
        }
        launcher.launch(intent)
    }
}
