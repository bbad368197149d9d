package top.melvibex.charge.model.charge

/** STOMP push: a charger went on or off line. */
data class NetworkStatusNotification(
    val chargerId: String? = null,
    val status: Int? = null
)
