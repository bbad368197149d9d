/*
 * Single-method callback that receives the selected tab view together with its position.
 */
package app.ui

fun interface OnTabSelectedListener {
    fun onTabSelected(
        selectTab: TabItemView,
        selectPosition: Int,
    )
}
