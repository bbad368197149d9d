/*
 * Turns a chart axis value into the label at that index in the list, or an empty string when out
 * of range.
 */
package top.melvibex.charge.ui.charge.activity

import com.github.mikephil.charting.formatter.ValueFormatter

class ListAxisFormatter(private val list: List<String>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val index = value.toInt()
        return if (index >= 0 && index < list.size) {
            list[index]
        } else {
            ""
        }
    }
}
