/*
 * Drives the forgot-password screen: requesting a verification code, generating and checking a
 * captcha, and submitting the code with a new password. Each public method builds a parameter map,
 * launches in viewModelScope and calls httpService with an inner callback. That callback writes a
 * Pair of a success flag and a message or captcha to a LiveData the UI observes. fetchVerifyCode
 * must succeed before findPassword or resetPassword, because only its callback sets the codeId
 * those requests send.
 */
package forgotpwd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import top.melvibex.charge.config.LoginConfig
import kotlinx.coroutines.launch
import app.http.HttpErrorModel
import app.http.TypedCallback
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.Captcha
import top.melvibex.charge.model.VerificationCode
import top.melvibex.lib.service.http.HttpResult

class ForgotPwdViewModel : BaseViewModel() {
    /**
     * The first value is result.isBusinessSuccess on a response and false on a transport error;
     * the second is the server or error message, or empty when that is null.
     */
    val sendCodeResult = MutableLiveData<Pair<Boolean, String>>()
    /**
     * Both FindPasswordCallback and ResetPasswordCallback write here, so an observer cannot tell
     * from the value which request produced it.
     */
    val passwordResult = MutableLiveData<Pair<Boolean, String>>()
    /**
     * Written only by SendCodeCallback.onSuccess, and stays null until a code request gets a
     * response.
     */
    var codeId: Long? = null
    val captchaResult = MutableLiveData<Pair<Boolean, Captcha?>>()
    val verifyCaptchaResult = MutableLiveData<Pair<Boolean, String>>()
    fun fetchVerifyCode(username: String) {
        val params = HashMap<String, Any>()
        // With phone login enabled, a username without '@' is sent as a phone number
        params["email"] = if (LoginConfig.usePhone && !username.contains("@")) "" else username
        params["phoneNum"] = if (LoginConfig.usePhone && !username.contains("@")) username else ""
        params["purpose"] = "ResetPassword"
        params["senderName"] = MainApplication.instance.getString(R.string.senderName)
        params["appId"] = MainApplication.instance.resources.getInteger(R.integer.appId)
        viewModelScope.launch {
            httpService.post("v1/user/sendVerificationCode", params, SendCodeCallback())
        }
    }

    fun findPassword(email: String, emailCode: String) {
        val params = HashMap<String, Any>()
        params["email"] = email
        params["emailCode"] = emailCode
        // Sends 0L when no code response has set codeId yet.
        params["codeId"] = codeId ?: 0L
        viewModelScope.launch {
            httpService.post("v1/user/findPassword", params, FindPasswordCallback())
        }
    }

    fun genCaptcha() {
        viewModelScope.launch {
            httpService.get("v1/captcha/generate", GenCaptchaCallback())
        }
    }

    fun resetPassword(username: String, emailCode: String, pwd: String) {

        val params = HashMap<String, Any>()
        // Splits the username the same way fetchVerifyCode does, so the reset goes to the same
        // field the code was sent to.
        params["email"] = if (LoginConfig.usePhone && !username.contains("@")) "" else username
        params["phoneNum"] = if (LoginConfig.usePhone && !username.contains("@")) username else ""
        params["emailCode"] = emailCode
        // Pairs the reset with the most recent code request through codeId, falling back to 0L.
        params["codeId"] = codeId ?: 0L
        params["newPassword"] = pwd
        viewModelScope.launch {
            httpService.post("v1/user/resetPassword", params, ResetPasswordCallback())
        }
    }

    fun verifyCaptcha(captchaId: String, code: String) {
        val params = HashMap<String, String>()
        params["captchaId"] = captchaId
        params["code"] = code
        viewModelScope.launch {
            httpService.post("v1/captcha/verify", params, VerifyCaptchaCallback())
        }
    }

    inner class SendCodeCallback : TypedCallback<HttpResult<VerificationCode?>>() {
        override fun onError(errorModel: HttpErrorModel) {
            sendCodeResult.value = Pair(false, errorModel.errorMessage ?: "")
        }

        override fun onSuccess(result: HttpResult<VerificationCode?>) {
            // Overwrites codeId on any response, even a business failure; it becomes null when the
            // response has no obj.
            codeId = result.obj?.codeId
            sendCodeResult.value = Pair(result.isBusinessSuccess, result.msg ?: "")
        }
    }

    inner class FindPasswordCallback : TypedCallback<HttpResult<String?>>() {
        override fun onError(errorModel: HttpErrorModel) {
            passwordResult.value = Pair(false, errorModel.errorMessage ?: "")
        }

        override fun onSuccess(result: HttpResult<String?>) {
            passwordResult.value = Pair(result.isBusinessSuccess, result.msg ?: "")
        }
    }

    inner class ResetPasswordCallback : TypedCallback<HttpResult<String?>>() {
        override fun onError(errorModel: HttpErrorModel) {
            passwordResult.value = Pair(false, errorModel.errorMessage ?: "")
        }

        override fun onSuccess(result: HttpResult<String?>) {
            passwordResult.value = Pair(result.isBusinessSuccess, result.msg ?: "")
        }
    }

    inner class GenCaptchaCallback : TypedCallback<HttpResult<Captcha?>>() {
        override fun onError(errorModel: HttpErrorModel) {
            // A transport error posts no captcha and no message, so the UI only learns that the
            // request failed.
            captchaResult.value = Pair(false, null)
        }

        override fun onSuccess(result: HttpResult<Captcha?>) {
            // obj can be null even when the flag is true, so observers must check both values.
            captchaResult.value = Pair(result.isBusinessSuccess, result.obj)
        }
    }

    inner class VerifyCaptchaCallback : TypedCallback<HttpResult<Any>>() {
        override fun onError(errorModel: HttpErrorModel) {
            verifyCaptchaResult.value = Pair(false, errorModel.errorMessage ?: "")
        }

        override fun onSuccess(result: HttpResult<Any>) {
            // Unlike the other callbacks, this passes msg through without an empty-string
            // fallback.
            verifyCaptchaResult.value = Pair(result.isBusinessSuccess, result.msg)
        }
    }
}
