package top.melvibex.charge.model.charge

/** Authorisation setting of one connector. */
data class GunAuthModel(
    val chargerId: String? = null,
    val connectorId: Int? = null,
    val status: Int? = null
)
