package top.melvibex.charge.model.charge

/** Body naming one connector of one charger. */
data class WithConnectorIdRequest(
    val stationId: String,
    val connectorNo: Int
)
