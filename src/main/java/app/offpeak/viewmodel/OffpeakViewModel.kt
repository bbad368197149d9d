/*
 * Sends off-peak charging reads and writes through httpService inside viewModelScope. The methods
 * return nothing; results arrive later through callbacks that post to offPeakState or
 * chargingState.
 */
package app.offpeak.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch
import top.melvibex.charge.model.charge.OffPeakModel

class OffpeakViewModel : BaseViewModel() {


    /**
     * Set by OffPeakChargingCallback: first is business success, second is the model or null.
     */
    val offPeakState = MutableLiveData<Pair<Boolean, OffPeakModel?>>()


    /**
     * Set by SetOffPeakCallback: a success flag plus a message, which falls back to a string
     * resource when the server sends none.
     */
    val chargingState = MutableLiveData<Pair<Boolean, String>>()


    /**
     * 获取非峰值时段
     */
    fun getOffPeakChargingByUserId(chargerId: String?, connectorId: String?) {
        val params = HashMap<String, String>()
        // Null ids are sent as empty strings, since the map holds only non-null values.
        params["chargerId"] = chargerId ?: ""
        params["connectorId"] = connectorId ?: ""

        viewModelScope.launch {
            httpService.post(
                "v1/global/getOffPeakChargingByUserId",
                params,
                OffPeakChargingCallback(this@OffpeakViewModel)
            )
        }
    }


    /**
     * 设置非峰值时段
     */
    fun setOffPeakCharging(timeList: String, chargerId: String?, connectorId: String, status: String, timeZone: String? = null) {
        val params = HashMap<String, String>()
        params["timeList"] = timeList
        params["chargerId"] = chargerId ?: ""
        params["connectorId"] = connectorId
        params["status"] = status

        // A null timeZone leaves the key out entirely rather than sending it empty.
        if (timeZone != null) {
            params["timeZone"] = timeZone
        }

        viewModelScope.launch {
            httpService.post(
                "v1/global/setOffPeakCharging",
                params,
                SetOffPeakCallback(this@OffpeakViewModel)
            )
        }
    }


}
