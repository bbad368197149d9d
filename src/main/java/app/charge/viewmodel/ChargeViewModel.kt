/*
 * Holds the charging screen's selection and formatted readings and sends its HTTP requests through
 * httpService. Each request posts to one LiveData: most as a Pair of value and message, with the
 * value and a null message on success, or a null value and a message, possibly empty, on failure;
 * the command and schedule calls post the bare server message. chargerId and connectorId should be
 * set before the connector requests, because connectorParams sends them and otherwise sends empty
 * strings.
 */
package app.charge.viewmodel

import androidx.lifecycle.MutableLiveData
import app.http.HttpErrorModel
import app.http.TypedCallback
import app.ui.base.BaseViewModel
import top.melvibex.charge.model.charge.ChargerModel
import top.melvibex.charge.model.charge.MeterValueVO
import top.melvibex.charge.model.charge.TransactionModel
import top.melvibex.lib.service.http.HttpResult

/**
 * The charging dashboard's state: the selected charger and connector, the charger list, the live
 * charge info and meter values, and the start/stop, command and schedule switch requests. Each
 * result LiveData holds the value on success and a message otherwise.
 */
class ChargeViewModel : BaseViewModel() {

    /** The latest app version the server knows of. */
    data class AppVersion(val versionCode: String? = null)

    /**
     * Written through setChargerId and setConnectorId; connectorParams reads them for every
     * connector-scoped request.
     */
    var chargerId: String? = null
        private set
    var connectorId: String? = null
        private set
    var chargeState: Int = 0
        private set
    private var loggedOut = false

    /** The charger list as last loaded. */
    var chargers: List<ChargerModel> = emptyList()
        private set

    /** The ids of the listed chargers, in list order (the charger picker). */
    val chargerIds: MutableList<String> = ArrayList()

    /** The selected charger's connector numbers "1".."n" (the connector picker). */
    val connectorNumbers: MutableList<String> = ArrayList()

    /** Phase values and power as shown (value, unit), for the phase dialog. */
    var currentFormatted: Pair<String, String>? = null
        private set
    var voltageFormatted: Pair<String, String>? = null
        private set
    var current2Formatted: Pair<String, String>? = null
        private set
    var voltage2Formatted: Pair<String, String>? = null
        private set
    var current3Formatted: Pair<String, String>? = null
        private set
    var voltage3Formatted: Pair<String, String>? = null
        private set
    var powerFormatted: Pair<String, String>? = null
        private set

    /**
     * first is the loaded list and second the error message; on failure the list is null and the
     * message is the server's or an empty string.
     */
    val chargerListLiveData = MutableLiveData<Pair<List<ChargerModel>?, String?>>()
    val transactionLiveData = MutableLiveData<Pair<TransactionModel?, String?>>()
    val scheduleMessageLiveData = MutableLiveData<String>()
    val commandMessageLiveData = MutableLiveData<String>()
    /**
     * true with a null message on success; false with the error or server message otherwise.
     */
    val startStopLiveData = MutableLiveData<Pair<Boolean, String?>>()
    val meterValuesLiveData = MutableLiveData<Pair<List<MeterValueVO>?, String?>>()
    val appVersionLiveData = MutableLiveData<Pair<AppVersion?, String?>>()

    fun setChargerId(chargerId: String?) {
        this.chargerId = chargerId
    }

    fun setConnectorId(connectorId: String?) {
        this.connectorId = connectorId
    }

    fun setChargeState(chargeState: Int) {
        this.chargeState = chargeState
    }

    fun setLoggedOut(loggedOut: Boolean) {
        this.loggedOut = loggedOut
    }

    fun isLoggedOut(): Boolean = loggedOut

    fun setCurrentFormatted(value: Pair<String, String>?) {
        currentFormatted = value
    }

    fun setVoltageFormatted(value: Pair<String, String>?) {
        voltageFormatted = value
    }

    fun setCurrent2Formatted(value: Pair<String, String>?) {
        current2Formatted = value
    }

    fun setVoltage2Formatted(value: Pair<String, String>?) {
        voltage2Formatted = value
    }

    fun setCurrent3Formatted(value: Pair<String, String>?) {
        current3Formatted = value
    }

    fun setVoltage3Formatted(value: Pair<String, String>?) {
        voltage3Formatted = value
    }

    fun setPowerFormatted(value: Pair<String, String>?) {
        powerFormatted = value
    }

    /**
     * Missing ids are sent as empty strings rather than left out, so chargerId "C1" with no
     * connector sends connectorId "". A fresh map is built on each call, so
     * setScheduledChargingStatus can add status without affecting other requests.
     */
    private fun connectorParams(): HashMap<String, Any> = hashMapOf(
        "chargerId" to (chargerId ?: ""),
        "connectorId" to (connectorId ?: "")
    )

    /**
     * A business failure keeps the previous chargers; only a success replaces them, reading a null
     * payload as an empty list.
     */
    fun loadChargerList() {
        httpService.request("v1/charger/chargerList", HashMap(), object : TypedCallback<HttpResult<List<ChargerModel>>>() {
            override fun onError(errorModel: HttpErrorModel) {
                // Transport errors and business failures take the same shape, with a missing
                // message turned into an empty string.
                chargerListLiveData.value = Pair(null, errorModel.message ?: "")
            }

            override fun onResult(result: HttpResult<List<ChargerModel>>) {
                if (result.isBusinessSuccess) {
                    chargers = result.obj ?: emptyList()
                    chargerListLiveData.value = Pair(chargers, null)
                } else {
                    chargerListLiveData.value = Pair(null, result.msg ?: "")
                }
            }
        })
    }

    /** The selected connector's status, settings and running transaction. */
    fun loadChargeInfo() {
        httpService.request("v1/transaction/getChargeInfo", connectorParams(), object : TypedCallback<HttpResult<TransactionModel>>() {
            override fun onError(errorModel: HttpErrorModel) {
                transactionLiveData.value = Pair(null, errorModel.message ?: "")
            }

            override fun onResult(result: HttpResult<TransactionModel>) {
                if (result.isBusinessSuccess) {
                    // A successful reply with no body posts Pair(null, null): no transaction and
                    // no message.
                    transactionLiveData.value = Pair(result.obj, null)
                } else {
                    transactionLiveData.value = Pair(null, result.msg ?: "")
                }
            }
        })
    }

    /** The power samples of transaction [transactionId], for the chart. */
    fun loadMeterValues(transactionId: Int) {
        // The id comes from the caller, not from the selection, so samples of any transaction can
        // be loaded.
        val params = hashMapOf<String, Any>("transactionId" to transactionId)
        httpService.request("v1/transaction/meterValues", params, object : TypedCallback<HttpResult<List<MeterValueVO>>>() {
            override fun onError(errorModel: HttpErrorModel) {
                meterValuesLiveData.value = Pair(null, errorModel.message ?: "")
            }

            override fun onResult(result: HttpResult<List<MeterValueVO>>) {
                if (result.isBusinessSuccess) {
                    // Success without a body posts an empty list, which keeps an empty result
                    // apart from an error.
                    meterValuesLiveData.value = Pair(result.obj ?: emptyList(), null)
                } else {
                    meterValuesLiveData.value = Pair(null, result.msg ?: "")
                }
            }
        })
    }

    fun checkAppVersion() {
        httpService.request("v1/global/getAppVersion", HashMap(), object : TypedCallback<HttpResult<AppVersion>>() {
            override fun onError(errorModel: HttpErrorModel) {
                appVersionLiveData.value = Pair(null, errorModel.message ?: "")
            }

            override fun onResult(result: HttpResult<AppVersion>) {
                // Pair(null, null) means success without version data.
                appVersionLiveData.value = if (result.isBusinessSuccess) Pair(result.obj, null) else Pair(null, result.msg ?: "")
            }
        })
    }

    /** Starts or stops charging on the selected connector; [path] comes from ChargeStatusHelper. */
    fun startOrStopCharge(path: String) {
        // path picks start or stop; both send the same connectorParams body.
        httpService.request(path, connectorParams(), object : TypedCallback<HttpResult<Any>>() {
            override fun onError(errorModel: HttpErrorModel) {
                startStopLiveData.value = Pair(false, errorModel.message ?: "")
            }

            override fun onResult(result: HttpResult<Any>) {
                // Only isBusinessSuccess sets the flag; the server's msg is passed on only on
                // failure.
                startStopLiveData.value =
                    if (result.isBusinessSuccess) Pair(true, null) else Pair(false, result.msg ?: "")
            }
        })
    }

    /** Asks the charger to report its status now; the message to show comes back either way. */
    fun triggerCommand() {
        httpService.request("v1/charger/triggerMessage", connectorParams(), object : TypedCallback<HttpResult<Any>>() {
            override fun onError(errorModel: HttpErrorModel) {
                commandMessageLiveData.value = errorModel.message ?: ""
            }

            override fun onResult(result: HttpResult<Any>) {
                // msg is posted whatever isBusinessSuccess says, so this value alone does not tell
                // success from failure.
                commandMessageLiveData.value = result.msg ?: ""
            }
        })
    }

    /** Turns the selected connector's charging schedule on ("1") or off ("0"). */
    fun setScheduledChargingStatus(status: String) {
        // status joins a fresh connectorParams map, so all three keys go out together, for example
        // status "1" with the selected charger and connector.
        val params = connectorParams().apply { put("status", status) }
        httpService.request("v1/global/setScheduledChargingStatus", params, object : TypedCallback<HttpResult<Any>>() {
            override fun onError(errorModel: HttpErrorModel) {
                scheduleMessageLiveData.value = errorModel.message ?: ""
            }

            override fun onResult(result: HttpResult<Any>) {
                scheduleMessageLiveData.value = result.msg ?: ""
            }
        })
    }
}
