package top.melvibex.charge.ui.charge.activity

import J2.l_2

class ListAxisFormatter(private val list: List<String>) : l_2() {

    override fun h(value: Float): String {
        // toInt truncates toward zero, so 2.7 gives label 2 and -0.5 gives label 0.
        val index = value.toInt()
        return if (index >= 0 && index < list.size) {
            list[index]
        } else {
            ""
        }
    }
}
