package top.melvibex.charge.model.charge

import java.io.Serializable

/** A charger of the user (v1/charger/...), as listed, selected and shown on the charger screens. */
data class ChargerModel(
    val chargerId: String? = null,
    val alias: String? = null,
    val connectorNum: Int? = null,
    val networkStatus: Int? = null,
    val hardwareStatus: HardwareStatus? = null,
    val chargePointSerialNumber: String? = null,
    val chargePointVendor: String? = null,
    val chargePointModel: String? = null,
    val firmwareVersion: String? = null,
    val iccid: String? = null,
    val imei: String? = null,
    val meterType: String? = null,
    val meterSerialNumber: String? = null,
    val photoUrl: String? = null
) : Serializable {

    /** The charger's or a connector's last reported fault. */
    data class HardwareStatus(
        val errorCode: String? = null,
        val vendorErrorCode: String? = null,
        val info: String? = null
    ) : Serializable
}
