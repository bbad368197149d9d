/*
 * Follows the same pattern as ListDialog: show fills the fields, and onCreateDialog builds an
 * AlertDialog. Passing -1 as the checked item leaves every radio button unchecked. The click
 * handler dismisses the dialog itself before calling onChoose with the row index, so the first row
 * gives 0. The cancel button closes the dialog without any callback.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A titled list of radio choices with nothing chosen at first; a choice closes the dialog and
 * hands its index to onChoose.
 */
class SingleChoiceDialog : AppCompatDialogFragment() {

    private var items: Array<String> = emptyArray()
    private var title: String? = null
    private var onChoose: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(items, -1) { dialog, which ->
                dialog.dismiss()
                onChoose?.invoke(which)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        fun show(fm: FragmentManager, items: Array<String>, title: String?, onChoose: (Int) -> Unit) {
            SingleChoiceDialog().apply {
                this.items = items
                this.title = title
                this.onChoose = onChoose
            }.show(fm, SingleChoiceDialog::class.java.name)
        }
    }
}
