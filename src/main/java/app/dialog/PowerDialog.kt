package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseDialogFragment
import app.ui.binding.DataItemsBinding
import d6.X_2

/**
 * Shows up to three current and voltage pairs; a missing value renders as "0.0" with a default
 * unit.
 */
class PowerDialog : BaseDialogFragment() {

    private lateinit var binding: DataItemsBinding

    var current: X_2<String, String>? = null
    var voltage: X_2<String, String>? = null

    var current2: X_2<String, String>? = null
    var voltage2: X_2<String, String>? = null

    var current3: X_2<String, String>? = null
    var voltage3: X_2<String, String>? = null

    var power: X_2<String, String>? = null

    private fun bindViews() {
        binding.apply {
            // Each X_2 supplies the number via e() and the unit via f(); null falls back to "0.0"
            // and "A".
            itemOne.setValue((current?.e() ?: "0.0") + (current?.f() ?: "A"))
            itemFour.setValue((voltage?.e() ?: "0.0") + (voltage?.f() ?: "V"))
            // The extra rows appear only when any of their values is set
            if (current2 != null || voltage2 != null || current3 != null || voltage3 != null) {
                binding.layoutOne.setVisibility(View.VISIBLE)
                itemTwo.setValue((current2?.e() ?: "0.0") + (current2?.f() ?: "A"))
                itemFive.setValue((voltage2?.e() ?: "0.0") + (voltage2?.f() ?: "V"))
            } else {
                // Returning here leaves both extra rows hidden when only the first pair is set.
                return
            }
            // The third row is shown whenever the second is, even if current3 and voltage3 are
            // null, then reading "0.0A" and "0.0V".
            binding.layoutTwo.setVisibility(View.VISIBLE)
            itemThree.setValue((current3?.e() ?: "0.0") + (current3?.f() ?: "A"))
            itemSix.setValue((voltage3?.e() ?: "0.0") + (voltage3?.f() ?: "V"))
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataItemsBinding.inflate(inflater, container, false)
        bindViews()
        return binding.root
    }

    companion object Factory {
        /**
         * Only the first pair is set, so this dialog never shows the extra rows.
         */
        fun show(fragmentManager: FragmentManager, current: X_2<String, String>?, voltage: X_2<String, String>?, power: X_2<String, String>?) {
            PowerDialog().apply {
                this.current = current
                this.voltage = voltage
                this.power = power
            }.o3(fragmentManager, PowerDialog::class.java.name)

        }

        /**
         * Both lists must be non-empty, or indexing element 0 throws. Entries past the third are
         * ignored.
         */
        fun showList(fragmentManager: FragmentManager, currents: List<X_2<String, String>>, voltages: List<X_2<String, String>>, power: X_2<String, String>?) {
            PowerDialog().apply {
                this.current = currents[0]
                this.voltage = voltages[0]
                // Lists may differ in length; a missing entry shows the defaults.
                if (currents.size > 1) {
                    this.current2 = currents[1]
                }
                if (currents.size > 2) {
                    this.current3 = currents[2]
                }
                if (voltages.size > 1) {
                    this.voltage2 = voltages[1]
                }
                if (voltages.size > 2) {
                    this.voltage3 = voltages[2]
                }
                // power is stored but bindViews never displays it.
                this.power = power
            }.o3(fragmentManager, PowerDialog::class.java.name)

        }
    }
}
