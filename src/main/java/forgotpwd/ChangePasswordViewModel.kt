/*
 * Sends the old and new password to the modify-password endpoint and publishes the outcome through
 * one LiveData as a pair of a success flag and a message.
 */
package forgotpwd

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import top.melvibex.charge.R.string as StringRes
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.AuthModel
import app.http.HttpErrorModel
import app.http.TypedCallback
import top.melvibex.lib.service.http.HttpResult
import top.melvibex.lib.service.http.PageModel

/**
 * 修改密码 ViewModel
 */
class ChangePasswordViewModel : BaseViewModel() {

    private var _result = MutableLiveData<Pair<Boolean, String>>()

    /**
     * A pending response goes to whichever instance this holds when it arrives, because the
     * callback reads the backing field only at that moment.
     */
    var result: MutableLiveData<Pair<Boolean, String>>
        get() = _result
        set(value) {
            _result = value
        }

    fun changePassword(oldPassword: String?, newPassword: String?) {
        val paramMap = HashMap<String, String>()
        // A null password is sent as an empty string, so the map always holds both keys.
        paramMap["oldPassword"] = oldPassword ?: ""
        paramMap["newPassword"] = newPassword ?: ""
        httpService.post<PageModel<AuthModel>>("v1/user/modifyPassword", paramMap, object : TypedCallback<HttpResult<PageModel<AuthModel>>>() {
            override fun onError(errorModel: HttpErrorModel) {
                // On a transport error the message falls back to an empty string, not to a string
                // resource.
                _result.value = Pair(false, errorModel.message ?: "")
            }

            override fun onSuccess(result: HttpResult<PageModel<AuthModel>>) {
                val msg = result.msg
                // In both branches a server message wins, and the bundled success or failure
                // string is used only when msg is null.
                if (result.isBusinessSuccess) {
                    _result.value = Pair(
                        true,
                        msg ?: MainApplication.applicationInstance
                            .getString(StringRes.modify_password_success)
                    )
                } else {
                    _result.value = Pair(
                        false,
                        msg ?: MainApplication.applicationInstance
                            .getString(StringRes.modify_password_failed)
                    )
                }
            }
        })
    }
}
