package top.melvibex.charge.model.charge

/** STOMP push: a connector's status changed. */
data class HardwareStatusNotification(
    val chargerId: String? = null,
    val evseNo: Int? = null,
    val status: Int = 0,
    val oldStatus: Int? = null,
    val errorCode: String? = null,
    val vendorErrorCode: String? = null,
    val info: String? = null
)
