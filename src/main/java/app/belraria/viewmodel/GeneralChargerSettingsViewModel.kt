/*
 * Sends a charger info update to the server and reports the outcome as a success flag plus message
 * in modifyResult. modifyChargerInfo launches the post in viewModelScope, and the private callback
 * writes one value back for the response or the error.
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
import top.melvibex.lib.service.http.HttpResult

class GeneralChargerSettingsViewModel : BaseViewModel() {

    /**
     * The Pair holds whether the update succeeded and the text to show. Only
     * ModifyChargerInfoCallback writes it.
     */
    var modifyResult: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()

    fun modifyChargerInfo(params: Map<String, Any>) {
        viewModelScope.launch {
            httpService.post("v1/charger/modifyChargerInfo", params, ModifyChargerInfoCallback(this@GeneralChargerSettingsViewModel))
        }
    }

    private class ModifyChargerInfoCallback(
        private val viewModel: GeneralChargerSettingsViewModel
    ) : TypedCallback<HttpResult<Any>>() {

        override fun onError(errorModel: HttpErrorModel) {
            // Unlike the other branches, a null error message here becomes an empty string rather
            // than a localized default, so observers can receive blank text.
            viewModel.modifyResult.value = Pair(false, errorModel.message ?: "")
        }

        override fun onResult(result: HttpResult<Any>) {
            val msg = result.msg
            // Server text wins when present. Otherwise the localized success or failure string is
            // chosen by the business flag.
            if (result.isBusinessSuccess) {
                viewModel.modifyResult.value = Pair(
                    true,
                    msg ?: MainApplication.getApplicationInstance().getString(R.string.request_success)
                )
            } else {
                viewModel.modifyResult.value = Pair(
                    false,
                    msg ?: MainApplication.getApplicationInstance().getString(R.string.request_failed)
                )
            }
        }
    }
}
