/*
 * Inflates the layout with no parent, sizes it to its content and makes the popup focusable; the
 * init block adds outside-touch closing.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/**
 * A popup showing the given layout; a tap outside it closes it.
 */
class TipsPopupWindow(context: Context, @LayoutRes layoutRes: Int) : PopupWindow(
    LayoutInflater.from(context).inflate(layoutRes, null),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {
    /**
     * The background is transparent so only the layout itself is drawn.
     */
    init {
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
