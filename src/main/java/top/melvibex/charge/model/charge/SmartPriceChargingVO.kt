package top.melvibex.charge.model.charge

/** Stored smart price charging setting of a connector. */
data class SmartPriceChargingVO(
    val enable: Int? = null,
    val maxPrice: Number? = null,
    val areaCode: String? = null
)
