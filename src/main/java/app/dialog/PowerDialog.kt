/*
 * Shows up to three current/voltage readings as text rows, with each value formed by joining a
 * number and a unit from a Pair. show fills only the first row, while showList spreads list
 * entries over current, current2, current3 and the matching voltages. The fields are public vars
 * set before the fragment is shown, and bindViews reads them once onCreateView has inflated the
 * layout.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseDialogFragment
import app.ui.binding.DataItemsBinding

class PowerDialog : BaseDialogFragment() {

    private lateinit var binding: DataItemsBinding

    var current: Pair<String, String>? = null
    var voltage: Pair<String, String>? = null

    var current2: Pair<String, String>? = null
    var voltage2: Pair<String, String>? = null

    var current3: Pair<String, String>? = null
    var voltage3: Pair<String, String>? = null

    var power: Pair<String, String>? = null

    private fun bindViews() {
        binding.apply {
            // Each Pair supplies the number as first and the unit as second; null falls back to "0.0"
            // and "A".
            itemOne.setValue((current?.first ?: "0.0") + (current?.second ?: "A"))
            itemFour.setValue((voltage?.first ?: "0.0") + (voltage?.second ?: "V"))
            // The extra rows appear only when any of their values is set
            if (current2 != null || voltage2 != null || current3 != null || voltage3 != null) {
                binding.layoutOne.setVisibility(View.VISIBLE)
                itemTwo.setValue((current2?.first ?: "0.0") + (current2?.second ?: "A"))
                itemFive.setValue((voltage2?.first ?: "0.0") + (voltage2?.second ?: "V"))
            } else {
                // With no extra value, bindViews stops here, and both extra layouts keep the
                // visibility they were inflated with.
                return
            }
            // This line is reached whenever the second row was shown, so the third row becomes
            // visible too. For example, with only current2 set, itemThree and itemSix read "0.0A"
            // and "0.0V".
            binding.layoutTwo.setVisibility(View.VISIBLE)
            itemThree.setValue((current3?.first ?: "0.0") + (current3?.second ?: "A"))
            itemSix.setValue((voltage3?.first ?: "0.0") + (voltage3?.second ?: "V"))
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
         * Leaves the second and third readings null, so bindViews returns after filling the first
         * row.
         */
        fun show(fragmentManager: FragmentManager, current: Pair<String, String>?, voltage: Pair<String, String>?, power: Pair<String, String>?) {
            PowerDialog().apply {
                this.current = current
                this.voltage = voltage
                this.power = power
            }.show(fragmentManager, PowerDialog::class.java.name)

        }

        /**
         * Both lists must hold at least one element, or reading index 0 throws
         * IndexOutOfBoundsException. Entries past the third are ignored. The lists may differ in
         * length: two currents and one voltage set current2 but leave voltage2 null, which then
         * shows as "0.0V".
         */
        fun showList(fragmentManager: FragmentManager, currents: List<Pair<String, String>?>, voltages: List<Pair<String, String>?>, power: Pair<String, String>?) {
            PowerDialog().apply {
                this.current = currents[0]
                this.voltage = voltages[0]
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
                this.power = power
            }.show(fragmentManager, PowerDialog::class.java.name)

        }
    }
}
