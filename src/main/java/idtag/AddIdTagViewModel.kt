/*
 * Sends a batch of id tags to the server in one POST and reports the outcome through one
 * observable pair of a success flag and a message.
 */
package idtag

import androidx.lifecycle.MutableLiveData

import app.ui.base.BaseViewModel

import app.http.HttpErrorModel
import app.http.TypedCallback

import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.lib.service.http.HttpResult

class AddIdTagViewModel : BaseViewModel() {
    // 成功/失败，msg
    var result: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()

    fun addIdTags(idTags: List<String>) {
        // Each tag string becomes a one-entry map under the key idTag, so ["A", "B"] is sent as
        // [{idTag: A}, {idTag: B}].
        val requestData = idTags.map { idTag ->
            val data = HashMap<String, Any>()
            data["idTag"] = idTag
            data
        }.toMutableList()
        httpService.post( "v1/id_tags", requestData,
            object : TypedCallback<HttpResult<String>>() {
                override fun onError(errorModel: HttpErrorModel) {
                    // A transport error with no message publishes an empty string, not the
                    // add_failed fallback text.
                    result.value = Pair(first = false, errorModel.message ?: "")
                }

                override fun onSuccess(result: HttpResult<String>) {
                    val msg = result.msg
                    if (result.isBusinessSuccess) {
                        // Inside onSuccess the name result means the response parameter, so the
                        // qualified this is needed to reach the LiveData field.
                        this@AddIdTagViewModel.result.value = Pair(first = true, msg ?: MainApplication.getInstance().getString(R.string.add_success))
                    } else {
                        this@AddIdTagViewModel.result.value = Pair(first = false, msg ?: MainApplication.getInstance().getString(R.string.add_failed))
                    }
                }
            })
    }

}
