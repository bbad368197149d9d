/*
 * Builds the loading footer in code: a full-width ProgressBar wrapped in a BaseViewHolder, with no
 * text and no click handling.
 */
package app.ui.holder

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseViewHolder

/**
 * The footer row shown while the next page loads.
 */
object LoadingViewHolder {
    fun create(parent: ViewGroup): BaseViewHolder {
        val view = ProgressBar(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Indeterminate, so it animates without any progress value being set.
            isIndeterminate = true
        }
        return BaseViewHolder(view)
    }
}
