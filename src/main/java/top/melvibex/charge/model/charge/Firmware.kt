package top.melvibex.charge.model.charge

/** The latest firmware offered for a charger. */
data class Firmware(
    val id: Int = 0,
    val version: String? = null
)
