/*
 * Builds the end-of-list footer in code: a full-width, centred TextView showing R.string.list_end,
 * wrapped in a BaseViewHolder for the list adapter.
 */
package app.ui.holder

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseViewHolder
import top.melvibex.charge.R

/**
 * The footer row shown once the last page is in.
 */
object EndViewHolder {
    fun create(parent: ViewGroup): BaseViewHolder {
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            // Padding is 24 raw pixels above and below, not scaled by screen density.
            setPadding(0, 24, 0, 24)
            setText(R.string.list_end)
        }
        return BaseViewHolder(view)
    }
}
