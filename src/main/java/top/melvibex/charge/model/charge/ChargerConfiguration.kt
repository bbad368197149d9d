package top.melvibex.charge.model.charge

/** One configuration key of a charger and its value (v1/charger/getConfig). */
data class ChargerConfiguration(
    val key: String? = null,
    val value: String? = null
)
