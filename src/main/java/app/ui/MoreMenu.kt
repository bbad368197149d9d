package app.ui

/**
 * The keys of the dashboard's "more" menu rows, in the order the rows are listed.
 */
object MoreMenu {
    /**
     * A new list on each call; its order is the row order.
     */
    fun items(): List<String> =
        listOf("Smart charging", "Schedule Charging", "Authorization management", "Off-peak charging")
}
