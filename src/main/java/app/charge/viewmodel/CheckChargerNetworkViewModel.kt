/*
 * Requests one charger's details by id inside viewModelScope; ChargerInfoCallback later fills
 * chargerInfo as a pair of model and error message.
 */
package app.charge.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch
import top.melvibex.charge.model.charge.ChargerModel

class CheckChargerNetworkViewModel : BaseViewModel() {
    val chargerInfo = MutableLiveData<Pair<ChargerModel?, String?>>()

    fun loadChargerInfo(chargerId: String) {
        val params = HashMap<String, String>().apply {
            put("chargerId", chargerId)
        }
        viewModelScope.launch {
            httpService.request("v1/charger/getChargerInfo", params, ChargerInfoCallback(this@CheckChargerNetworkViewModel))
        }
    }
}
