/*
 * Fills CheckChargerNetworkViewModel.chargerInfo from the charger-info reply: on business success
 * it sets the model with a null message, otherwise it sets a null model and a message, which is
 * empty when none is given.
 */
package app.charge.viewmodel

import app.http.HttpErrorModel
import app.http.TypedCallback
import top.melvibex.charge.model.charge.ChargerModel
import top.melvibex.lib.service.http.HttpResult

class ChargerInfoCallback(
    private val viewModel: CheckChargerNetworkViewModel
) : TypedCallback<HttpResult<ChargerModel>>() {
    override fun onFailure(errorModel: HttpErrorModel) {
        viewModel.chargerInfo.value = Pair(null, errorModel.message() ?: "")
    }

    override fun onSuccess(result: HttpResult<ChargerModel>) {
        if (result.isBusinessSuccess) {
            viewModel.chargerInfo.value = Pair(result.obj, null)
        } else {
            viewModel.chargerInfo.value = Pair(null, result.msg ?: "")
        }
    }
}
