package top.melvibex.charge.model.charge

/** One finished charging session of the record list. */
data class RecordModel(
    val chargerId: String? = null,
    val startDate: String? = null,
    val connectorId: Int? = null,
    val startTimeLocalDetail: String? = null,
    val stopTimeLocalDetail: String? = null,
    val startBy: String? = null,
    val energyKWH: Number = 0,
    val charingTimeText: String? = null
)
