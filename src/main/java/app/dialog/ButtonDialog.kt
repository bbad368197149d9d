/*
 * Shows a dialog with an optional title and subtitle, an editable text prefilled with content, and
 * two buttons. The companion show stores the texts and callbacks on a new instance before handing
 * it to the FragmentManager. When onCreateView runs, it inflates the layout, and bindViews copies
 * those fields into the views. A tap on the gray button passes the current input text to its
 * callback, while the red button's callback takes no argument.
 */
package app.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseDialogFragment
import app.ui.binding.FilterBinding
import app.util.gone

class ButtonDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var binding: FilterBinding

    private var title: String? = null
    private var subname: String? = null
    private var content: String? = null

    private var redButtonText: String? = null
    private var grayButtonText: String? = null

    private var onRedButtonClick: (() -> Unit)? = null
    private var onGrayButtonClick: ((String) -> Unit)? = null

    /**
     * Must run only after binding has been inflated. An empty title or subname hides its view,
     * while empty button texts leave the layout's own labels in place.
     */
    private fun bindViews() {
        binding.apply {
            labelView.setOnClickListener(this@ButtonDialog)
            valueView.setOnClickListener(this@ButtonDialog)
            if (TextUtils.isEmpty(title)) {
                totalView.gone()
            } else {
                totalView.text = title
            }
            if (TextUtils.isEmpty(subname)) {
                priceView.gone()
            } else {
                priceView.text = subname
            }
            if (!TextUtils.isEmpty(content)) {
                inputView.setText(content)
            }
            if (!grayButtonText.isNullOrEmpty()) {
                labelView.text = grayButtonText
            }
            if (!redButtonText.isNullOrEmpty()) {
                valueView.text = redButtonText
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FilterBinding.inflate(inflater, container, false)
        bindViews()
        return binding.root
    }

    /**
     * Both buttons close the dialog via dismiss before invoking their callback.
     */
    override fun onClick(v: View?) {
        // labelView acts as the gray button and valueView as the red one. The input text is read
        // after dismiss has been called.
        if (v == binding.labelView) {
            dismiss()
            onGrayButtonClick?.invoke(binding.inputView.text.toString())
        } else if (v == binding.valueView) {
            dismiss()
            onRedButtonClick?.invoke()
        }

    }

    companion object Factory {
        /**
         * The tag passed to show is always the class name, so every dialog shown through here uses
         * the same tag. onGrayButtonClick has no default value and must be given, even if only as
         * null. subname is not among the parameters, so it stays null here.
         */
        fun show(fm: FragmentManager, content: String?, grayButtonText: String? = null, redButtonText: String? = null, title: String?=null, onRedButtonClick: (() -> Unit)? = null, onGrayButtonClick: ((String) -> Unit)?) {
            ButtonDialog().apply {
                this.content = content
                this.title = title
                this.grayButtonText = grayButtonText
                this.redButtonText = redButtonText
                this.onGrayButtonClick = onGrayButtonClick
                this.onRedButtonClick = onRedButtonClick
            }.show(fm, ButtonDialog::class.java.name)
        }
    }
}
