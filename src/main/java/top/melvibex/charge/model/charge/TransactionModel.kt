/*
 * Holds one connector's charge state, with defaults that keep it usable when fields are absent.
 * Status -1 marks no known status, the three switch statuses start at 0, and charger is an empty
 * ChargerModel rather than null.
 */
package top.melvibex.charge.model.charge

/** Charge info of one connector (v1/transaction/...): charger, status and the running session. */
data class TransactionModel(
    val status: Int = -1,
    val authorizeStatus: Int = 0,
    val scheduledStatus: Int = 0,
    val offPeakStatus: Int = 0,
    val scList: List<ScheduledModel.Period>? = null,
    val charger: ChargerModel = ChargerModel(),
    val connectorInfo: ConnectorInfo? = null,
    val transaction: Transaction? = null
) {

    /**
     * Carries only the connector's fault, reusing ChargerModel.HardwareStatus.
     */
    data class ConnectorInfo(
        val hardwareStatus: ChargerModel.HardwareStatus? = null
    )

    /** The running session's meter values. */
    data class Transaction(
        val id: Int = 0,
        val energyKWH: Double? = null,
        val powerKW: Double? = null,
        val current: Double? = null,
        val voltage: Double? = null,
        val current2: Number? = null,
        val current3: Number? = null,
        val voltage2: Number? = null,
        val voltage3: Number? = null,
        val charingTimeText: String? = null
    )
}
