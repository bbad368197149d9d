package app.dialog

/**
 * Told the hour (0-23) and minute that the time picker was set to.
 */
interface TimeSetListener {
    /**
     * min is 0-59, as the platform picker gives it.
     */
    fun onTimeSet(hour: Int, min: Int)
}
