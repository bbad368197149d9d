/*
 * Maps the reply to an add-charger request onto AddChargeViewModel.addResult as a success flag
 * plus a display message; transport errors post false with their text, or an empty string when
 * there is none.
 */
package app.charge.viewmodel

import app.http.HttpErrorModel
import app.http.TypedCallback
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.TransactionModel
import top.melvibex.lib.service.http.HttpResult

class AddChargeCallback(
    private val viewModel: AddChargeViewModel
) : TypedCallback<HttpResult<TransactionModel>>() {
    override fun onFailure(errorModel: HttpErrorModel) {
        viewModel.addResult.value = Pair(false, errorModel.message() ?: "")
    }

    override fun onSuccess(result: HttpResult<TransactionModel>) {
        // The business outcome sets the flag, so a reply that arrives but is rejected still posts
        // false; a null server msg falls back to the matching localized success or failure text.
        if (result.isBusinessSuccess) {
            val msg = result.msg ?: MainApplication.getInstance().getString(R.string.add_charger_success)
            viewModel.addResult.value = Pair(true, msg)
        } else {
            val msg = result.msg ?: MainApplication.getInstance().getString(R.string.add_charger_failed)
            viewModel.addResult.value = Pair(false, msg)
        }
    }
}
