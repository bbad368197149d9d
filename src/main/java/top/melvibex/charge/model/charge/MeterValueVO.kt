package top.melvibex.charge.model.charge

/** One point of the meter chart: time, charging power and solar power. */
data class MeterValueVO(
    val timestamp: Long = 0,
    val power: Float? = null,
    val solarPower: Float? = null
)
