/*
 * Posts a delete-user request and publishes the outcome in userResult as a pair: either the
 * returned user with a null message, or a null user with a message.
 */
package forgotpwd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch
import top.melvibex.lib.service.account.User
import app.http.HttpErrorModel
import app.http.TypedCallback
import top.melvibex.lib.service.http.HttpResult

class OtherViewModel : BaseViewModel() {

    val userResult = MutableLiveData<Pair<User?, String?>>()

    fun deleteUser() {
        val paramMap = HashMap<String, String>()
        paramMap["operationType"] = "remove"
        viewModelScope.launch {
            httpService.post<User>("v1/user/deleteUser", paramMap, DeleteUserCallback(this@OtherViewModel))
        }
    }

    private class DeleteUserCallback(private val viewModel: OtherViewModel) : TypedCallback<HttpResult<User>>() {
        override fun onError(errorModel: HttpErrorModel) {
            viewModel.userResult.value = Pair(null, errorModel.message ?: "")
        }

        override fun onSuccess(result: HttpResult<User>) {
            val obj = result.obj
            // A business success with no user object still counts as a failure, and a null message
            // becomes an empty string, as it does on transport errors.
            if (result.isBusinessSuccess && obj != null) {
                viewModel.userResult.value = Pair(obj, null)
            } else {
                viewModel.userResult.value = Pair(null, result.msg ?: "")
            }
        }
    }
}
