package top.melvibex.charge.model.charge

/** Off-peak charging setting: time ranges, on ("1") or off, and the time zone. */
data class OffPeakModel(
    val ocList: List<Period>? = null,
    val status: String? = null,
    val timeZone: String? = null
) {
    /**
     * The start and end texts can be changed in place and are never null; they default to empty.
     */
    data class Period(
        val chargerId: String? = null,
        val userId: String? = null,
        var startTimeText: String = "",
        var endTimeText: String = ""
    )
}
