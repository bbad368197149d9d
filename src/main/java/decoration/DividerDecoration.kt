/*
 * Reserves a gap after each list row in getItemOffsets and paints it in onDraw, using one pixel
 * size computed at construction, so both steps must agree on which side the gap is.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DensityUtil

/**
 * A divider of the given colour and size (dp) after each row: below it for a vertical list
 * (orientation 1), to its right for a horizontal one (0).
 */
class DividerDecoration(context: Context, private val orientation: Int, color: Int, size: Float) :
    RecyclerView.ItemDecoration() {

    /**
     * The size is converted once: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, truncated to 3 px.
     */
    private val sizePx = DensityUtil.dp2px(context, size)
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any orientation other than 1 uses the right side, not only 0.
        if (orientation == VERTICAL) outRect.set(0, 0, 0, sizePx) else outRect.set(0, 0, sizePx, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == VERTICAL) {
                // Fills exactly the gap reserved below the child, from its bottom edge down to
                // bottom plus sizePx.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + sizePx).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + sizePx).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }

    companion object {
        const val VERTICAL = 1
    }
}
