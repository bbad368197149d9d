package top.melvibex.charge.model.charge

/** A bidding zone of the day-ahead price market; shown by its name in the picker. */
data class AreaCode(
    val eicCode: String? = null,
    val simpleName: String? = null,
    /** The currency its prices are quoted in. */
    val currency: String? = null
) {
    /**
     * Picker label: the name, else the EIC code, else an empty string.
     */
    override fun toString(): String = simpleName ?: eicCode ?: ""
}
