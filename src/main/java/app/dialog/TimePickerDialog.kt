package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import java.util.Calendar

/**
 * A 24-hour time picker; setting it hands the hour and minute to the listener.
 */
class TimePickerDialog : AppCompatDialogFragment() {

    /**
     * -1 asks for the current time. show() passes its values through unchanged.
     */
    private var hour = -1
    private var minute = -1
    private var listener: TimeSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // -1 means no time was given, and the picker starts at the current time.
        val now = Calendar.getInstance()
        // The last argument makes the picker 24-hour, so h is 0-23.
        return android.app.TimePickerDialog(
            requireContext(),
            { _, h, m -> listener?.onTimeSet(h, m) },
            if (hour < 0) now.get(Calendar.HOUR_OF_DAY) else hour,
            if (minute < 0) now.get(Calendar.MINUTE) else minute,
            true
        )
    }

    companion object {
        fun show(fm: FragmentManager, hour: Int, minute: Int, listener: TimeSetListener) {
            TimePickerDialog().apply {
                this.hour = hour
                this.minute = minute
                this.listener = listener
            }.show(fm, TimePickerDialog::class.java.name)
        }
    }
}
