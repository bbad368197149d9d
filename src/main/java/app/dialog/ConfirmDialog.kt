/*
 * Shows a confirmation dialog with a message, an optional title, and one or two buttons, built
 * through the companion show. That call stores texts and callbacks on a new instance. onCreateView
 * then inflates the layout and lets bindViews place them before the view is returned. Taps on the
 * cancel view (textOne) or the confirm view (textTwo) reach onClick, which runs the matching
 * callback.
 */
package app.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseDialogFragment
import app.ui.binding.LinearInfoBinding
import app.util.gone
import app.util.visible

class ConfirmDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var binding: LinearInfoBinding

    private var title: String? = null
    private var content: String? = null

    private var confirmText: String? = null
    private var cancelText: String? = null

    private var onConfirmClick: (() -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null

    /**
     * Without a title, content moves into textFour, the title slot, and textThree is hidden. With
     * a title, textFour gets the title and textThree the content, e.g. title "Delete?" and content
     * "Cannot be undone" fill both rows.
     */
    private fun bindViews() {
        binding.run {
            textOne.setOnClickListener(this@ConfirmDialog)
            textTwo.setOnClickListener(this@ConfirmDialog)
            if (TextUtils.isEmpty(title)) {
                textFour.text = content
                textThree.gone()
            } else {
                textFour.text = title
                textThree.visible()
                textThree.text = content
            }
            // An empty or null cancelText hides both the cancel view and its divider, leaving a
            // single confirm button.
            if (cancelText.isNullOrEmpty()) {
                divider.gone()
                textOne.gone()
            } else {
                textOne.text = cancelText
            }
            // An empty confirmText keeps whatever label textTwo has in the inflated layout.
            if (!confirmText.isNullOrEmpty()) {
                textTwo.text = confirmText
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = LinearInfoBinding.inflate(inflater, container, false)
        bindViews()
        return binding.root
    }

    /**
     * The dialog is closed through dismiss before the callback runs, for either button.
     */
    override fun onClick(v: View?) {
        if (v == binding.textOne) {
            dismiss()
            onCancelClick?.invoke()
        } else if (v == binding.textTwo) {
            dismiss()
            onConfirmClick?.invoke()
        }

    }

    companion object {
        /**
         * onConfirmClick has no default value, so callers always pass it, possibly as null.
         * Missing button texts fall back as bindViews describes.
         */
        fun show(fm: FragmentManager, content: String?, cancelText: String? = null, confirmText: String? = null, title: String?=null, onCancelClick: (() -> Unit)? = null, onConfirmClick: (() -> Unit)?) {
            ConfirmDialog().apply {
                this.content = content
                this.title = title
                this.cancelText = cancelText
                this.confirmText = confirmText
                this.onCancelClick = onCancelClick
                this.onConfirmClick = onConfirmClick
            }.show(fm, ConfirmDialog::class.java.name)
        }
    }
}
