/*
 * Sends requests to read and change charger configuration on the server, and publishes each
 * outcome through two LiveData fields that the UI observes. Each public method launches a post in
 * viewModelScope with a private callback that holds this view model. The callback writes one value
 * to the matching LiveData on error or on result. Messages come from the server when present, and
 * otherwise from the localized request_success or request_failed strings.
 */
package app.belraria.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.http.HttpErrorModel
import app.http.TypedCallback
import kotlinx.coroutines.launch
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.ChargerConfiguration
import top.melvibex.lib.service.http.HttpResult

class ConfigurationViaServerViewModel : BaseViewModel() {

    /**
     * The Triple holds the success flag, the key taken from the request, and the text to show, so
     * observers can tell which setting a result belongs to.
     */
    var changeResult: MutableLiveData<Triple<Boolean, String, String>> = MutableLiveData()
    var configurationResult: MutableLiveData<Pair<List<ChargerConfiguration>?, String>> = MutableLiveData()

    fun changeConfiguration(params: Map<String, Any>) {
        // The cast runs before the launch, so a map with no String under "key" throws here and no
        // request is sent.
        val key = params["key"] as String
        viewModelScope.launch {
            httpService.post("v1/charger/changeConfig", params, ChangeConfigurationCallback(this@ConfigurationViaServerViewModel, key))
        }
    }

    fun getConfiguration(params: Map<String, Any>) {
        viewModelScope.launch {
            httpService.post("v1/charger/getConfig", params, GetConfigurationCallback(this@ConfigurationViaServerViewModel))
        }
    }

    private class ChangeConfigurationCallback(
        private val viewModel: ConfigurationViaServerViewModel,
        private val key: String
    ) : TypedCallback<HttpResult<Any>>() {

        override fun onError(errorModel: HttpErrorModel) {
            // Setting LiveData.value directly requires this callback to run on the main thread.
            // The error model's message is used, or the localized failure text when that message
            // is null.
            viewModel.changeResult.value = Triple(
                false, key, errorModel.message ?: MainApplication.getApplicationInstance().getString(R.string.request_failed)
            )
        }

        override fun onResult(result: HttpResult<Any>) {
            val msg = result.msg
            // isBusinessSuccess chooses the flag and the fallback text. A non-null msg from the
            // server is passed through in both branches.
            if (result.isBusinessSuccess) {
                viewModel.changeResult.value = Triple(
                    true, key, msg ?: MainApplication.getApplicationInstance().getString(R.string.request_success)
                )
            } else {
                viewModel.changeResult.value = Triple(
                    false, key, msg ?: MainApplication.getApplicationInstance().getString(R.string.request_failed)
                )
            }
        }
    }

    private class GetConfigurationCallback(
        private val viewModel: ConfigurationViaServerViewModel
    ) : TypedCallback<HttpResult<List<ChargerConfiguration>>>() {

        override fun onError(errorModel: HttpErrorModel) {
            // This is the only path that always publishes a null list.
            viewModel.configurationResult.value = Pair(
                null, errorModel.message ?: MainApplication.getApplicationInstance().getString(R.string.request_failed)
            )
        }

        override fun onResult(result: HttpResult<List<ChargerConfiguration>>) {
            val msg = result.msg
            // Both branches forward result.obj, so the two outcomes differ only in the fallback
            // message, and a business failure may still deliver a list.
            if (result.isBusinessSuccess) {
                viewModel.configurationResult.value = Pair(
                    result.obj, msg ?: MainApplication.getApplicationInstance().getString(R.string.request_success)
                )
            } else {
                viewModel.configurationResult.value = Pair(
                    result.obj, msg ?: MainApplication.getApplicationInstance().getString(R.string.request_failed)
                )
            }
        }
    }
}
