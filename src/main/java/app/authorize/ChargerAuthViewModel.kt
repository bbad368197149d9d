/*
 * Grants another user access to a charger and loads the charger list to choose from, reporting
 * both through LiveData. addAuthCharger posts chargerId and username and publishes a success flag
 * with a message, falling back to local string resources when the server sends none.
 * loadChargerList turns the returned array into a list, so observers always receive a non-null
 * list, which is empty on failure.
 */
package app.authorize

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import app.http.HttpErrorModel
import app.http.TypedCallback

import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.ChargerModel
import top.melvibex.lib.service.http.HttpResult

import app.ui.base.BaseViewModel

class ChargerAuthViewModel : BaseViewModel() {

    val chargerListResult = MutableLiveData<Pair<List<ChargerModel>, String?>>()
    var chargerList: List<ChargerModel>? = null
    var addAuthResult = MutableLiveData<Pair<Boolean, String>>()

    fun addAuthCharger(chargerId: String?, username: String?) {
        // As in removal, null arguments become empty strings, but this request sends username
        // instead of email.
        val param = hashMapOf("chargerId" to (chargerId ?: ""), "username" to (username ?: ""))
        httpService.post("v1/charger/authCharger", param, object : TypedCallback<HttpResult<String>>() {
            override fun onError(errorModel: HttpErrorModel) {
                addAuthResult.value = Pair(false, errorModel.message ?: "")
            }

            override fun onResult(result: HttpResult<String>) {
                var msg = result.msg
                if (result.isBusinessSuccess) {
                    if (msg == null) {
                        msg = MainApplication.applicationInstance.getString(R.string.add_auth_success)
                    }
                    addAuthResult.value = Pair<Boolean, String>(true, msg)
                } else {
                    if (msg == null) {
                        msg = MainApplication.applicationInstance.getString(R.string.add_auth_failed)
                    }
                    addAuthResult.value = Pair<Boolean, String>(false, msg)
                }
            }
        })
    }

    fun loadChargerList() {
        val param = HashMap<String, String>()
        // The request is issued from a coroutine in viewModelScope. If that scope is already
        // cancelled, the coroutine does not start and no request is made.
        viewModelScope.launch {
            httpService.post("v1/charger/chargerListOriginal", param, object : TypedCallback<HttpResult<Array<ChargerModel>?>>() {
                override fun onError(errorModel: HttpErrorModel) {
                    chargerListResult.value = Pair(emptyList(), errorModel.message ?: "")
                }

                override fun onResult(result: HttpResult<Array<ChargerModel>?>) {
                    val data = mutableListOf<ChargerModel>()

                    // A business success with a null obj still yields an empty list with a null
                    // message. Observers therefore tell success from failure by the second
                    // element, not by whether the list is empty.
                    if (result.isBusinessSuccess) {
                        result.obj?.let {
                            data.addAll(it)
                        }
                        chargerListResult.value = Pair(data, null)
                    } else {
                        chargerListResult.value = Pair(emptyList(), result.msg ?: "")
                    }
                }
            })
        }
    }
}
