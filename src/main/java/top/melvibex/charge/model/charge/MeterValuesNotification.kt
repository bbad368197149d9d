package top.melvibex.charge.model.charge

/** STOMP push: new meter values of a running session. */
data class MeterValuesNotification(
    val chargerId: String? = null,
    val evseNo: Int? = null,
    val energyKWH: Double? = null,
    val powerKW: Double? = null,
    val voltage: Double? = null,
    val current: Double? = null,
    val voltage2: Double? = null,
    val current2: Double? = null,
    val voltage3: Double? = null,
    val current3: Double? = null,
    val duration: String? = null
)
