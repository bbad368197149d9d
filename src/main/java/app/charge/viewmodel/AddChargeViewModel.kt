/*
 * Sends the add-charger request and holds its outcome; AddChargeCallback later writes addResult,
 * which observers read as a success flag and a message.
 */
package app.charge.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class AddChargeViewModel : BaseViewModel() {
    val addResult = MutableLiveData<Pair<Boolean, String>>()

    fun addCharger(chargerId: String?, pin: String, name: String) {
        val params = HashMap<String, String>().apply {
            // A null chargerId is sent as an empty string, so the request still goes out.
            put("chargerId", chargerId ?: "")
            put("pin", pin)
            put("name", name)
        }
        viewModelScope.launch {
            httpService.request("v1/charger/addCharger", params, AddChargeCallback(this@AddChargeViewModel))
        }
    }
}
