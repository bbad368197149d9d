package top.melvibex.charge.model.charge

/** Energy and sessions of one month of a charger. */
data class MonthlyStats(
    val month: String? = null,
    val energyKWH: Double? = null,
    val count: Int? = null
)
