package ble

import android.text.InputFilter
import android.widget.EditText
import app.util.ToastHelper

/** Small helpers of the BLE screens: a printable-only input filter and a toast. */
object AppUtils {

    /** Keeps only printable ASCII (space to '~') in what is typed or pasted, as a charger PIN needs. */
    fun EditText.addPrintableFilter() {
        // Returning null keeps the input as typed. Otherwise only the kept characters go in, so a
        // pasted "a\tb" becomes "ab".
        val printable = InputFilter { source, start, end, _, _, _ ->
            val kept = StringBuilder()
            for (i in start until end) {
                val c = source[i]
                if (c in ' '..'~') kept.append(c)
            }
            if (kept.length == end - start) null else kept
        }
        // Added to the existing filters rather than replacing them, so an earlier length limit
        // still applies.
        filters = filters + printable
    }

    fun showToast(message: String?) = ToastHelper.show(message)
}
