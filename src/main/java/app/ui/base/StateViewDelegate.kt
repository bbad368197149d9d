/*
 * Implements the activity's StateView with a retry view added over the content container, a
 * reusable loading dialog and a confirm dialog for results. The activity is held weakly, so the
 * delegate does not keep it alive, and a method that needs the activity returns early once it is
 * gone. onRefresh and hideEmpty do nothing here.
 */
package app.ui.base

import android.app.ProgressDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.dialog.ConfirmDialog
import app.ui.binding.SingleTextBinding
import top.melvibex.charge.R
import java.lang.ref.WeakReference

class StateViewDelegate(activity: BaseActivity):StateView {
    var stateView:View? = null
    private var progressDialog: ProgressDialog? = null

    private val activityRef: WeakReference<BaseActivity> = WeakReference(activity)

    override fun showResultDialog(result: String?, onCancelClick: (() -> Unit)?, onConfirmClick: (() -> Unit)?) {
        val activity =  activityRef.get() ?: return
        // Button and title labels come from string resources, and both callbacks are passed
        // through as given, null included.
        ConfirmDialog.show(
            activity.supportFragmentManager,
            result,
            activity.getString(R.string.cancel),
            activity.getString(R.string.comfir),
            activity.getString(R.string.tip),
            onCancelClick,
            onConfirmClick
        )
    }

    override fun onRefresh() {
    }

    private fun findContentContainer(activity: BaseActivity): ViewGroup {
        // Falls back to the window content view when the layout has no dedicated container
        return activity.findViewById(R.id.content_layout) ?: activity.findViewById(
            Window.ID_ANDROID_CONTENT
        )
    }

    fun createRetryView(activity: BaseActivity):View  {
        val binding = SingleTextBinding.inflate(LayoutInflater.from(activity))
        return binding.root
    }

    fun isRetryShowing():Boolean{
        return stateView!=null
    }

    override fun showRetry(onRetry: (View) -> Unit) {
        val activity = activityRef.get() ?: return
        // A second call while the retry view is shown is ignored, so the first onRetry callback
        // stays in effect.
        if(isRetryShowing()){
            return
        }
        stateView = createRetryView(activity)
        findContentContainer(activity).addView(stateView)
        // The handler receives the retry view itself and does not remove it; hideRetry must be
        // called to clear it.
        stateView?.setOnClickListener { v -> onRetry(v) }

    }

    override fun hideEmpty() {
    }

    override fun hideRetry() {
        val activity = activityRef.get() ?: return
        findContentContainer(activity).removeView(stateView)
        stateView = null
    }

    override fun showLoading() {
        val context = activityRef.get()?:return
        // The dialog is built once and reused, so its message is read only on first use.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setMessage(context.getString(R.string.loading))
        }
        if (progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    override fun hideLoading() {
        // The dialog is dismissed but kept, so the next showLoading shows the same instance again.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

}
