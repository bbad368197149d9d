package app.ui.base

import android.view.View

/**
 * Row clicks and long clicks that BaseViewHolder hands on, with the row's adapter position.
 */
interface ItemClickListener {

    /**
     * Both have empty bodies, so implementers override only the one they need.
     */
    fun onItemClick(v: View?, position: Int) {}

    fun onItemLongClick(v: View?, position: Int) {}
}
