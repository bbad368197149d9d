/*
 * Loads the list of id tags and deletes a single tag by id, each publishing its outcome into its
 * own LiveData. Deleting does not reload the list, so loadIdTags has to be called again for tags
 * to change.
 */
package idtag

import androidx.lifecycle.MutableLiveData

import app.ui.base.BaseViewModel

import app.http.HttpErrorModel
import app.http.TypedCallback

import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.IdTag
import top.melvibex.lib.service.http.HttpResult

class IdTagViewModel : BaseViewModel() {
    /**
     * Either the list or the message is filled: a successful load gives (list, null) and any
     * failure gives (null, message), with an empty message when none came back.
     */
    var tags: MutableLiveData<Pair<List<IdTag>?, String?>> = MutableLiveData()
    var deleteResult: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()

    fun loadIdTags() {
        httpService.get( "v1/id_tags",  object : TypedCallback<HttpResult<List<IdTag>>>() {
            override fun onError(errorModel: HttpErrorModel) {
                tags.value = Pair(null, errorModel.message ?: "")
            }

            override fun onSuccess(result: HttpResult<List<IdTag>>) {
                if (result.isBusinessSuccess) {
                    // Business success is judged only by the result flag, so the published list is
                    // whatever obj holds.
                    tags.value = Pair(result.obj, null)
                } else {
                    tags.value = Pair(null, result.msg ?: "")
                }
            }

        })
    }

    fun deleteIdTag(tagId: Int) {
        // The numeric id goes straight into the path, so tag 7 is deleted at v1/id_tags/7.
        httpService.delete( "v1/id_tags/$tagId", object : TypedCallback<HttpResult<String>>() {
            override fun onError(errorModel: HttpErrorModel) {
                deleteResult.value = Pair(first = false, errorModel.message ?: "")
            }

            override fun onSuccess(result: HttpResult<String>) {
                val msg = result.msg
                if (result.isBusinessSuccess) {
                    // The server message is preferred; the bundled success or failure text is used
                    // only when msg is null.
                    deleteResult.value = Pair(first = true, msg ?: MainApplication.getInstance().getString(R.string.delete_success))
                } else {
                    deleteResult.value = Pair(first = false, msg ?: MainApplication.getInstance().getString(R.string.delete_failed))
                }
            }

        })
    }


}
