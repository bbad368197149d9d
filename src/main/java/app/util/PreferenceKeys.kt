package app.util

/**
 * 键名常量
 */
object PreferenceKeys {
    /**
     * Preference key for the charger rate.
     */
    const val CHARGER_RATE_KEY = "chargerRate"
}
