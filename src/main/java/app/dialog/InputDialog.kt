/*
 * Built only through show, which writes every field before the fragment is shown; onCreateView
 * then copies those fields into the inflated binding and wires both buttons. The listener gets at
 * most one call per dialog. The confirm path detaches it before dismissing and reports the value
 * afterwards. onDismiss reports a cancel only while the listener is still attached, and then drops
 * it.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.KeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseDialogFragment
import app.ui.binding.InputDialogBinding
import top.melvibex.charge.R

/**
 * A titled input with a unit after it: the action text confirms the typed value, and closing the
 * dialog any other way (its cancel button, back, a tap outside) cancels.
 */
class InputDialog : BaseDialogFragment() {

    /**
     * Only one of these runs for a shown dialog; onConfirm receives the typed text with spaces
     * trimmed.
     */
    interface Listener {
        fun onConfirm(value: String)
        fun onCancel()
    }

    private lateinit var binding: InputDialogBinding

    private var title: String? = null
    private var suffix: String? = null
    /**
     * Stays 0 unless show passes a type; onCreateView always writes it to the field.
     */
    private var inputType = 0
    private var keyListener: KeyListener? = null
    private var initialValue: String? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InputDialogBinding.inflate(inflater, container, false)
        binding.labelText.text = title
        binding.hintText.text = suffix
        binding.inputField.inputType = inputType
        // Set after inputType, because setting the type also replaces the key listener; when none
        // is given, the type's own listener stays.
        keyListener?.let { binding.inputField.keyListener = it }
        binding.inputField.setText(initialValue)
        binding.actionText.text = confirmText
        binding.root.findViewById<TextView>(R.id.input_cancel).apply {
            // With no cancelText, the label keeps the layout's own text.
            cancelText?.let { text = it }
            setOnClickListener { dismiss() }
        }
        binding.actionText.setOnClickListener {
            // A typed "  12 " is reported as "12".
            val value = binding.inputField.text.toString().trim()
            val confirmed = listener
            // Cleared first, so the dismiss below does not also report a cancel.
            listener = null
            dismiss()
            // Called only after dismiss, so the dialog is already closing when the caller acts on
            // the value.
            confirmed?.onConfirm(value)
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Still set only when the dialog closed some way other than the action text.
        listener?.onCancel()
        listener = null
    }

    companion object {
        fun show(
            fm: FragmentManager, title: String?, suffix: String?, inputType: Int, keyListener: KeyListener?,
            initialValue: String?, cancelText: String?, confirmText: String?, listener: Listener
        ) {
            InputDialog().apply {
                this.title = title
                this.suffix = suffix
                this.inputType = inputType
                this.keyListener = keyListener
                this.initialValue = initialValue
                this.confirmText = confirmText
                this.cancelText = cancelText
                this.listener = listener
            }.show(fm, InputDialog::class.java.name)
        }
    }
}
