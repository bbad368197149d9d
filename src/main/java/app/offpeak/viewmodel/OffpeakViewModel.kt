package app.offpeak.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch
import top.melvibex.charge.model.charge.OffPeakModel

class OffpeakViewModel : BaseViewModel() {


    /**
     * First is whether the fetch succeeded as a business result; second is the model, null on any
     * error.
     */
    val offPeakState = MutableLiveData<Pair<Boolean, OffPeakModel?>>()


    /**
     * First is success, second is the message to show, never null.
     */
    val chargingState = MutableLiveData<Pair<Boolean, String>>()


    /**
     * 获取非峰值时段
     */
    fun getOffPeakChargingByUserId(chargerId: String?, connectorId: String?) {
        val g = HashMap<String, String>()
        // Missing ids are sent as empty strings rather than omitted.
        g["chargerId"] = chargerId ?: ""
        g["connectorId"] = connectorId ?: ""

        viewModelScope.launch {
            httpService.post(
                "v1/global/getOffPeakChargingByUserId",
                g,
                OffPeakChargingCallback(this@OffpeakViewModel)
            )
        }
    }


    /**
     * 设置非峰值时段
     */
    fun setOffPeakCharging(timeList: String, chargerId: String?, connectorId: String, status: String, timeZone: String? = null) {
        val g = HashMap<String, String>()
        g["timeList"] = timeList
        g["chargerId"] = chargerId ?: ""
        g["connectorId"] = connectorId
        g["status"] = status

        // The time zone key is sent only when a value is given, so the server sees it as absent
        // otherwise.
        if (timeZone != null) {
            g["timeZone"] = timeZone
        }

        viewModelScope.launch {
            httpService.post(
                "v1/global/setOffPeakCharging",
                g,
                SetOffPeakCallback(this@OffpeakViewModel)
            )
        }
    }


}
