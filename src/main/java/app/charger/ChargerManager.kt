package app.charger

import app.util.PreferenceKeys
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.ChargerModel

/** The user's chargers as last loaded, and the one the screens work on; shared by all screens. */
class ChargerManager private constructor() {

    /** What a screen offers over the shared charger list. */
    interface ChargerStore {
        fun updateChargers(list: List<ChargerModel>)

        val chargers: List<ChargerModel>

        val currentCharger: ChargerModel?

        fun setCurrentCharger(chargerModel: ChargerModel?)
    }

    /**
     * Volatile so a value set on one thread is seen by reads on other threads. The two fields are
     * set separately, never together.
     */
    @Volatile
    private var chargers: List<ChargerModel> = emptyList()

    @Volatile
    private var currentCharger: ChargerModel? = null

    fun setChargers(list: List<ChargerModel>) {
        // A copy is kept, so later changes to the caller's mutable list do not reach the shared
        // list.
        chargers = list.toList()
    }

    fun getChargers(): List<ChargerModel> = chargers

    fun getCurrentCharger(): ChargerModel? = currentCharger

    /** Also stores the charger's id as the default the dashboard opens with (null clears it). */
    fun setCurrentCharger(chargerModel: ChargerModel?) {
        currentCharger = chargerModel
        // The stored default follows every call, including null, after the in-memory value is set.
        MainApplication.instance().preferences().putString(PreferenceKeys.defaultChargerKey(), chargerModel?.chargerId)
    }

    companion object {
        /**
         * One instance serves the whole process.
         */
        val instance = ChargerManager()
    }
}
