/*
 * Fetches one page of charger authorizations and revokes a single authorization through
 * httpService.post, publishing each outcome into a LiveData pair for observers. Both calls treat
 * transport errors (onError) and server-reported business failures (onResult with
 * isBusinessSuccess false) the same way, as a failure pair that carries a message. The two
 * operations share no state, and no call order is required.
 */
package app.authorize

import androidx.lifecycle.MutableLiveData

import app.http.HttpErrorModel
import app.http.TypedCallback

import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.AuthModel
import top.melvibex.lib.service.http.HttpResult
import top.melvibex.lib.service.http.PageModel

import app.ui.base.BaseViewModel

class AuthListViewModel : BaseViewModel() {

    /**
     * After a business success, first holds the page and second is null. On any failure, first is
     * null and second holds the message, or an empty string when none was given.
     */
    var authListResult = MutableLiveData<Pair<PageModel<AuthModel>?, String?>>()
    var removeAuthResult = MutableLiveData<Pair<Boolean, String>>()

    fun loadAuthList(currentPage: Int) {
        val param = HashMap<String, String>()
        // The page number goes into the path, not the body. For example, currentPage 3 posts to
        // v1/charger/authChargerList/3 with an empty parameter map.
        val url = "v1/charger/authChargerList/" + currentPage
        httpService.post(url, param, object : TypedCallback<HttpResult<PageModel<AuthModel>>>() {
            override fun onError(errorModel: HttpErrorModel) {
                authListResult.value = Pair(null, errorModel.message ?: "")
            }

            override fun onResult(result: HttpResult<PageModel<AuthModel>>) {
                if (result.isBusinessSuccess) {
                    authListResult.value = Pair(result.obj, null)
                } else {
                    authListResult.value = Pair(null, result.msg ?: "")
                }
            }
        })
    }

    fun removeAuthCharger(chargerId: String?, email: String?) {
        // Null arguments are sent as empty strings rather than left out of the request.
        val param = hashMapOf("chargerId" to (chargerId ?: ""), "email" to (email ?: ""))
        httpService.post("v1/charger/removeAuthCharger", param, object : TypedCallback<HttpResult<String>>() {
            override fun onError(errorModel: HttpErrorModel) {
                removeAuthResult.value = Pair(false, errorModel.message ?: "")
            }

            override fun onResult(result: HttpResult<String>) {
                // The server's msg is kept whenever it is non-null, even if empty. A local string
                // resource is used only when it is null, so the published message is never null.
                var msg = result.msg
                if (result.isBusinessSuccess) {
                    if (msg == null) {
                        msg = MainApplication.applicationInstance.getString(R.string.remove_auth_success)
                    }
                    removeAuthResult.value = Pair<Boolean, String>(true, msg)
                } else {
                    if (msg == null) {
                        msg = MainApplication.applicationInstance.getString(R.string.remove_auth_failed)
                    }
                    removeAuthResult.value = Pair<Boolean, String>(false, msg)
                }
            }
        })
    }
}
