package systembar

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/** Status and navigation bar looks of a screen. */
object StatusBarUtils {
    /** Dark icons on a light status bar (true), or light icons (false). */
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        // The light status bar flag takes effect from API 23; below that, the bit is set but
        // changes nothing.
        setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)
    }

    fun setLightNavigationBar(activity: Activity, light: Boolean) {
        // The light navigation bar flag exists from API 26 (O); older versions are left as they
        // are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light)
        }
    }

    /** Lets the content draw under a transparent status bar (true), or gives the bar back. */
    fun setStatusBarTransparent(activity: Activity, transparent: Boolean) {
        val window = activity.window
        // A translucent status bar would override statusBarColor, so that flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Needed for statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setFlag(activity, layoutFlags, transparent)
        // Turning this off keeps the last colour; only the layout flags are removed.
        if (transparent) window.statusBarColor = Color.TRANSPARENT
    }

    @Suppress("DEPRECATION")
    private fun setFlag(activity: Activity, flag: Int, on: Boolean) {
        val decor = activity.window.decorView
        // Sets or clears only this bit and keeps the other visibility flags.
        decor.systemUiVisibility =
            if (on) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}
