/*
 * show stores the items, title and callback in fields and then shows the fragment; onCreateDialog
 * builds the AlertDialog from those fields. A plain item list closes the dialog on a tap, and the
 * callback gets that row's index in items, so the second row gives 1. Closing without a tap calls
 * nothing.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A titled list; tapping a row closes the dialog and hands its index to onSelect.
 */
class ListDialog : AppCompatDialogFragment() {

    private var items: Array<String> = emptyArray()
    private var title: String? = null
    private var onSelect: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setItems(items) { _, which -> onSelect?.invoke(which) }
            .create()
    }

    companion object {
        fun show(fm: FragmentManager, items: Array<String>, title: String?, onSelect: (Int) -> Unit) {
            ListDialog().apply {
                this.items = items
                this.title = title
                this.onSelect = onSelect
            }.show(fm, ListDialog::class.java.name)
        }
    }
}
