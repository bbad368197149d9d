/*
 * Backs a settings screen that removes a charger, logs out and uploads a user avatar. Removal and
 * upload launch in viewModelScope and report through private callbacks. Each callback sets a Pair
 * on its matching MutableLiveData. Logout acts locally and signals through logoutTrigger.
 * longPressedPosition is plain state the screen keeps here, and nothing in this class reads it.
 */
package forgotpwd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.http.HttpErrorModel
import app.http.TypedCallback
import kotlinx.coroutines.launch
import top.melvibex.lib.service.http.HttpResult
import java.io.File

class SettingViewModel : BaseViewModel() {
    val logoutTrigger: MutableLiveData<String?> = MutableLiveData<String?>()
    val deleteResult: MutableLiveData<Pair<Boolean, String>> = MutableLiveData<Pair<Boolean, String>>()
    var longPressedPosition: Int = 0
    /**
     * Holds (obj on business success, otherwise null; message or an empty string).
     */
    val uploadResult = MutableLiveData<Pair<String?, String>>()

    fun delete(chargerId: String?) {
        val params = HashMap<String, String>()
        // A null chargerId is sent as an empty string rather than being left out.
        params["chargerId"] = chargerId ?: ""
        this.viewModelScope.launch {
            httpService.post(
                "v1/charger/removeCharger",
                params,
                DeleteCallback(this@SettingViewModel)
            )
        }
    }

    /**
     * Saves an empty token through accountService, then sets null on logoutTrigger, so observers
     * react to the change itself rather than to a value.
     */
    fun logout() {
        accountService.saveToken("")
        logoutTrigger.setValue(null)
    }

    private class DeleteCallback(private val viewModel: SettingViewModel) : TypedCallback<HttpResult<String>>() {
        override fun onSuccess(result: HttpResult<String>) {
            viewModel.deleteResult.setValue(Pair(result.isBusinessSuccess, result.msg ?: ""))
        }

        override fun onError(errorModel: HttpErrorModel) {
            viewModel.deleteResult.setValue(Pair(false, errorModel.message ?: ""))
        }
    }

    /**
     * Sends the file at filePath with an empty map of extra fields.
     */
    fun uploadUserAvatar(filePath: String) {
        viewModelScope.launch {
            httpService.upload(
                "v1/user/uploadAvatar",
                HashMap(),
                File(filePath),
                AvatarUploadCallback(this@SettingViewModel)
            )
        }
    }

    private class AvatarUploadCallback(private val viewModel: SettingViewModel) : TypedCallback<HttpResult<String>>() {
        override fun onSuccess(result: HttpResult<String>) {
            // obj is dropped on business failure, so a non-null first element can only appear on
            // business success.
            if (result.isBusinessSuccess) {
                viewModel.uploadResult.setValue(Pair(result.obj, result.msg ?: ""))
            } else {
                viewModel.uploadResult.setValue(Pair(null, result.msg ?: ""))
            }
        }

        override fun onError(errorModel: HttpErrorModel) {
            viewModel.uploadResult.setValue(Pair(null, errorModel.message ?: ""))
        }
    }
}
