/*
 * Posts the photo-upload reply into ChargerInfoViewModel.photoResult as a pair of returned string
 * and message. Only a business success fills the first element, taken from result.obj, and every
 * path turns a null message into an empty string.
 */
package app.charge.viewmodel

import app.http.HttpErrorModel
import app.http.TypedCallback
import top.melvibex.lib.service.http.HttpResult

class UploadPhotoCallback(
    private val viewModel: ChargerInfoViewModel
) : TypedCallback<HttpResult<String>>() {
    override fun onFailure(errorModel: HttpErrorModel) {
        viewModel.photoResult.value = Pair(null, errorModel.message() ?: "")
    }

    override fun onSuccess(result: HttpResult<String>) {
        if (result.isBusinessSuccess) {
            val msg = result.msg
            viewModel.photoResult.value = Pair(result.obj, msg ?: "")
        } else {
            val msg = result.msg
            viewModel.photoResult.value = Pair(null, msg ?: "")
        }
    }
}
