package app.util

import android.content.Context

/**
 * For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
 */
object DensityUtil {
    /** dp to whole pixels of this screen, rounded. */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
