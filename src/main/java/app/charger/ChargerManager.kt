package app.charger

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

    @Volatile
    private var chargers: List<ChargerModel> = emptyList()

    @Volatile
    private var currentCharger: ChargerModel? = null

    fun setChargers(list: List<ChargerModel>) {
        chargers = list.toList()
    }

    fun getChargers(): List<ChargerModel> = chargers

    fun getCurrentCharger(): ChargerModel? = currentCharger

    fun setCurrentCharger(chargerModel: ChargerModel?) {
        currentCharger = chargerModel
    }

    companion object {
        val instance = ChargerManager()
    }
}
