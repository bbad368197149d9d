package app.util

/**
 * 键名常量
 */
object PreferenceKeys {
    /**
     * Preference key for the charger rate.
     */
    const val CHARGER_RATE_KEY = "chargerRate"

    /** Preference key of the charger the dashboard opens with. */
    const val DEFAULT_CHARGER_KEY = "defaultCharger"

    /** The price per kWh is the charger rate. */
    fun priceKey(): String = CHARGER_RATE_KEY

    fun defaultChargerKey(): String = DEFAULT_CHARGER_KEY
}
