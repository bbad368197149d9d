/*
 * Contract for screen-state UI: refresh, retry and empty views, a loading indicator and a result
 * dialog whose callbacks may be left out.
 */
package app.ui.base

import android.view.View

interface StateView {

    fun onRefresh()

    fun showRetry(onRetry: (View) -> Unit)

    fun hideRetry()

    fun hideEmpty()

    fun showLoading()

    fun hideLoading()

    fun showResultDialog( result:String?, onCancelClick: (() -> Unit)?=null, onConfirmClick: (() -> Unit)? = null)
}
