/*
 * Relays the off-peak lookup reply to OffpeakViewModel.offPeakState as a (business success, model)
 * pair.
 */
package app.offpeak.viewmodel

import app.http.HttpErrorModel
import app.http.TypedCallback
import top.melvibex.charge.model.charge.OffPeakModel
import top.melvibex.lib.service.http.HttpResult

class OffPeakChargingCallback(private val viewModel: OffpeakViewModel) :
    TypedCallback<HttpResult<OffPeakModel?>>() {

    override fun onError(errorModel: HttpErrorModel) {
        // postValue lets this run off the main thread, and an error always yields (false, null).
        viewModel.offPeakState.postValue(Pair(false, null))


    }

    override fun onSuccess(result: HttpResult<OffPeakModel?>) {
        viewModel.offPeakState.postValue(Pair(result.isBusinessSuccess, result.obj))

    }
}
