/*
 * Reads the authorization state of one connector on a charger and changes it, publishing results
 * into two LiveData pairs. loadGunAuthStatus delivers the GunAuthModel with a null message on
 * success, or null with a message on failure. setAuthorizationStatus sends the new state and
 * reports only whether the server accepted it. Its message is taken from the response or, if
 * absent, from a local string resource, and the ScheduledModel body of the reply is not read.
 */
package app.authorize

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.launch

import androidx.lifecycle.viewModelScope

import app.http.HttpErrorModel
import app.http.TypedCallback

import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.GunAuthModel
import top.melvibex.charge.model.charge.ScheduledModel
import top.melvibex.lib.service.http.HttpResult

import app.ui.base.BaseViewModel

class GunAuthViewModel : BaseViewModel() {

    var gunAuthResult = MutableLiveData<Pair<GunAuthModel?, String?>>()
    val authorizeResult = MutableLiveData<Pair<Boolean, String>>()

    fun loadGunAuthStatus(chargerId: String?, connectorId: Int) {
        // connectorId is sent as its decimal text, so 2 becomes "2", and a null chargerId becomes
        // an empty string.
        val param = hashMapOf<String, String>(
                "chargerId" to (chargerId ?: ""),
                "connectorId" to connectorId.toString()
        )
        httpService.post("v1/charger/connectorAuthorizeStatus", param, object : TypedCallback<HttpResult<GunAuthModel>>() {
            override fun onError(errorModel: HttpErrorModel) {
                gunAuthResult.value = Pair(null, errorModel.message ?: "")
            }

            override fun onResult(result: HttpResult<GunAuthModel>) {
                if (result.isBusinessSuccess) {
                    gunAuthResult.value = Pair(result.obj, null)
                } else {
                    gunAuthResult.value = Pair(null, result.msg ?: "")
                }
            }
        })
    }

    fun setAuthorizationStatus(chargerId: String, connectorId: String, authorize: String) {
        // Unlike the status query, all three values are non-null strings passed through unchanged.
        val param = HashMap<String, String>()
        param["chargerId"] = chargerId
        param["connectorId"] = connectorId
        param["authorize"] = authorize
        viewModelScope.launch {
            httpService.post("v1/charger/authorizeConnector", param, object : TypedCallback<HttpResult<ScheduledModel>>() {
                override fun onError(errorModel: HttpErrorModel) {
                    authorizeResult.value = Pair(false, errorModel.message ?: "")
                }

                override fun onResult(result: HttpResult<ScheduledModel>) {
                    var msg = result.msg
                    if (result.isBusinessSuccess) {
                        if (msg == null) {
                            msg = MainApplication.applicationInstance.getString(R.string.authorize_success)
                        }
                        // first is isBusinessSuccess itself, so it is true in this branch and
                        // false in the other.
                        authorizeResult.value = Pair(result.isBusinessSuccess, msg)
                    } else {
                        if (msg == null) {
                            msg = MainApplication.applicationInstance.getString(R.string.authorize_failed)
                        }
                        authorizeResult.value = Pair(result.isBusinessSuccess, msg)
                    }
                }
            })
        }
    }

}
