/*
 * Maps the set-off-peak reply onto OffpeakViewModel.chargingState as a (success, message) pair,
 * using a localized default when the server gives no message.
 */
package app.offpeak.viewmodel

import app.http.HttpErrorModel
import app.http.TypedCallback
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.lib.service.http.HttpResult

class SetOffPeakCallback(private val viewModel: OffpeakViewModel) :
    TypedCallback<HttpResult<Any>>() {

    override fun onError(errorModel: HttpErrorModel) {
        // Transport errors post false with the error message, or with an empty string if that
        // message is null.
        viewModel.chargingState.postValue(Pair(false, errorModel.message ?: ""))


    }

    override fun onSuccess(result: HttpResult<Any>) {

        var msg = result.msg

        if (result.isBusinessSuccess) {
            // Only a null msg is replaced; an empty server message is kept as it is.
            if (msg == null) {
                msg = MainApplication.getApplicationInstance()
                    .getString(R.string.successMessage)
            }
            viewModel.chargingState.postValue(Pair(result.isBusinessSuccess, msg))
        } else {
            if (msg == null) {
                msg = MainApplication.getApplicationInstance()
                    .getString(R.string.failureMessage)
            }
            viewModel.chargingState.postValue(Pair(result.isBusinessSuccess, msg))
        }


    }

}
