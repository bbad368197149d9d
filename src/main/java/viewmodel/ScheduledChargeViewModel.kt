package viewmodel

import androidx.lifecycle.MutableLiveData
import app.http.HttpErrorModel
import app.http.TypedCallback
import app.ui.base.BaseViewModel
import top.melvibex.charge.model.charge.ScheduledModel
import top.melvibex.lib.service.http.HttpResult

/**
 * Loads and saves a connector's charging schedule: its periods with their current limits, the
 * schedule and keep-awake switches ("1"/"0") and the time zone.
 */
class ScheduledChargeViewModel : BaseViewModel() {
    /** Success flag and the schedule (null when none is saved yet or on failure). */
    val scheduleData = MutableLiveData<Pair<Boolean, ScheduledModel?>>()

    /** Success flag and the message to show. */
    val saveResultData = MutableLiveData<Pair<Boolean, String>>()

    fun loadSchedule(chargerId: String?, connectorId: String) {
        // A null charger id is sent as an empty string, since the map holds no nulls.
        val params = hashMapOf<String, Any>("chargerId" to (chargerId ?: ""), "connectorId" to connectorId)
        httpService.post("v1/global/getScheduledCharging", params, object : TypedCallback<HttpResult<ScheduledModel>>() {
            override fun onError(errorModel: HttpErrorModel) {
                // A network or parse failure reads the same as a failure with no schedule.
                scheduleData.value = Pair(false, null)
            }

            override fun onResult(result: HttpResult<ScheduledModel>) {
                // A business failure still passes obj on, which may be null.
                scheduleData.value = Pair(result.isBusinessSuccess, result.obj)
            }
        })
    }

    /** [timeRange] is "HH:mm-HH:mm,..." and [limitNum] the matching limits "a,b,...". */
    fun saveSchedule(
        timeRange: String, limitNum: String, chargerId: String?, connectorId: String,
        status: String, keepAwakeStatus: String, timeZone: String?
    ) {
        // timeRange and limitNum are sent as given; their counts are not checked against each
        // other here.
        val params = hashMapOf<String, Any>(
            "timeRange" to timeRange, "limitNum" to limitNum, "chargerId" to (chargerId ?: ""),
            "connectorId" to connectorId, "status" to status, "keepAwakeStatus" to keepAwakeStatus,
            "timeZone" to (timeZone ?: "")
        )
        httpService.post("v1/global/setScheduledCharging", params, object : TypedCallback<HttpResult<Any>>() {
            override fun onError(errorModel: HttpErrorModel) {
                // A missing error message becomes an empty string, so the pair never holds null.
                saveResultData.value = Pair(false, errorModel.message ?: "")
            }

            override fun onResult(result: HttpResult<Any>) {
                // On success msg is the server's own text and may be empty.
                saveResultData.value = Pair(result.isBusinessSuccess, result.msg ?: "")
            }
        })
    }
}
