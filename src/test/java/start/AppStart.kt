package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.charge.viewmodel.StompViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.stub.BackendStub
import java.io.File
import java.time.Duration

/**
 * The start (README): runs the app under Robolectric the way Android would. Robolectric creates
 * MainApplication from the manifest; this starts the backend stand-in on 127.0.0.1, points key_app_host
 * and key_stomp_url at it, starts the manifest's launcher activity and runs the main looper for
 * -Dstart.seconds (10 by default), starting each screen the app opens. It prints every screen shown
 * (its activity and visible texts) and saves a PNG of the last one to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun run() {
        val backend = BackendStub().start()
        val app = MainApplication.instance
        app.httpService.setBaseUrl(backend.baseUrl)
        app.storageService.putString(StompViewModel.KEY_STOMP_URL, backend.stompUrl)

        var activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // With the default of 10, the loop ends 10 × 1000 = 10000 ms of wall time after this line.
        val end = System.currentTimeMillis() + System.getProperty("start.seconds", "10").toLong() * 1000
        var shown = describe(activity)
        println(shown)
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper's clock on by 100 ms, so delayed posts such as splash
            // timers fire, while the loop itself is bounded by wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Robolectric only records started intents; taking one here builds that activity, and
            // it becomes the one described.
            shadowOf(app).nextStartedActivity?.let { activity = start(it) }
            val now = describe(activity)
            // A screen is printed only when its description changes, so an unchanged screen is not
            // repeated every round.
            if (now != shown) println(now).also { shown = now }
            Thread.sleep(20)
        }
        // A showing dialog is drawn instead of the activity.
        val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView
        // createBitmap throws on a zero width or height, as on a view that was never laid out, so
        // each side is at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start.png")
        backend.shutdown()
    }

    /**
     * The intent must name an explicit component; its class is built as an Activity.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun describe(activity: Activity): String {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            // A view that is not VISIBLE hides its whole subtree, so its children are not walked.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString().replace('\n', ' ')
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(activity.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts += "[dialog]"; collect(it) }
        // For example "== LoginActivity (finishing): Sign in | Forgot password".
        return "== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}: ${texts.joinToString(" | ")}"
    }
}
