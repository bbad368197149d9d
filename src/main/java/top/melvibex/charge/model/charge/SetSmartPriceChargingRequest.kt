package top.melvibex.charge.model.charge

/** Body of the smart price charging save: type 1 on, 0 off. */
data class SetSmartPriceChargingRequest(
    val stationId: String,
    val connectorNo: Int,
    val type: Int,
    val price: Double?,
    val area: String?
)
