/*
 * Drives a registration screen over HTTP: it requests a verification code, registers the account,
 * and fetches and checks captchas. Each action method builds a parameter map, launches in
 * viewModelScope and calls httpService with a private callback that holds this view model. That
 * callback turns the success or error into a Pair on a MutableLiveData that the screen observes.
 * The codeId stored from the send-code reply is sent later with register, so fetchVerifyCode's
 * reply must arrive before register for a real id to be sent.
 */
package forgotpwd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.http.HttpErrorModel
import app.http.TypedCallback
import app.config.AppConfig
import kotlinx.coroutines.launch
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.Captcha
import top.melvibex.charge.model.VerificationCode
import top.melvibex.lib.service.account.User
import top.melvibex.lib.service.http.HttpResult

class RegisterViewModel : BaseViewModel() {

    /**
     * Null until a send-code reply arrives, and also when that reply has no obj.
     */
    var codeId: Long? = null// from sendVerificationCode response
    var agreementChecked = false

    fun fetchVerifyCode(username: String) {
        // A username without '@' is sent as a phone number when phone registration is supported
        val phoneNum = if (AppConfig.SUPPORT_PHONE && !username.contains("@")) username else ""
        // In every other case the username goes into email, so a non-empty username fills exactly
        // one of email and phoneNum.
        val email = if (AppConfig.SUPPORT_PHONE && !username.contains("@")) "" else username
        val params = HashMap<String, Any>()
        params["email"] = email
        params["phoneNum"] = phoneNum
        params["purpose"] = "Registration"
        // senderName and appId are read from the application's string and integer resources, not
        // passed in by the caller.
        params["senderName"] = MainApplication.instance.getString(R.string.sender_name)
        params["appId"] = MainApplication.instance.resources.getInteger(R.integer.app_id)
        // The map is built before launch, so the coroutine only performs the post, and the result
        // arrives later through SendCodeCallback.
        viewModelScope.launch {
            httpService.post("v1/user/sendVerificationCode", params, SendCodeCallback(this@RegisterViewModel))
        }
    }

    /**
     * The verification code is always sent under the emailCode key, even when the code went to a
     * phone number, and the result reaches userResult through RegisterCallback.
     */
    fun register(
        email: String,
        password: String,
        country: String,
        city: String,
        phoneNum: String,
        timeZone: String,
        verificationCode: String
    ) {
        viewModelScope.launch {
            val kv = HashMap<String, Any>()
            kv["email"] = email
            kv["password"] = password
            kv["country"] = country
            kv["city"] = city
            kv["phoneNum"] = phoneNum
            kv["timeZone"] = timeZone
            kv["emailCode"] = verificationCode
            // Falls back to 0 when no code id has been stored, for example when register runs
            // before the send-code reply arrives.
            kv["codeId"] = codeId ?: 0L
            httpService.post("v1/user/register", kv, RegisterCallback(password, this@RegisterViewModel))
        }
    }

    /**
     * On business success the pair is (user, null); on business failure or error it is (null,
     * message).
     */
    val userResult = MutableLiveData<Pair<User?, String?>>()
    /**
     * Holds (isBusinessSuccess, message), with the message replaced by an empty string when none
     * is given.
     */
    val sendCodeResult = MutableLiveData<Pair<Boolean, String>>()

    /**
     * setValue, unlike postValue, must run on the main thread, as in every callback below.
     */
    private class SendCodeCallback(private val viewModel: RegisterViewModel) : TypedCallback<HttpResult<VerificationCode>>() {
        override fun onSuccess(result: HttpResult<VerificationCode>) {
            // codeId is stored before the success flag is read, so a failed reply with an obj
            // still updates it, and one without obj resets it to null.
            viewModel.codeId = result.obj?.codeId
            viewModel.sendCodeResult.setValue(Pair(result.isBusinessSuccess, result.msg ?: ""))
        }

        override fun onError(errorModel: HttpErrorModel) {
            viewModel.sendCodeResult.setValue(Pair(false, errorModel.message ?: ""))
        }
    }

    private class RegisterCallback(
        private val password: String,
        private val viewModel: RegisterViewModel
    ) : TypedCallback<HttpResult<User>>() {
        override fun onSuccess(result: HttpResult<User>) {
            if (result.isBusinessSuccess) {
                val user = result.obj
                // Puts the password that was passed to register onto the returned user; when obj
                // is null this is skipped and (null, null) is published.
                user?.setPassword(password)
                viewModel.userResult.setValue(Pair(user, null))
            } else {
                viewModel.userResult.setValue(Pair(null, result.msg.toString()))
            }
        }

        override fun onError(errorModel: HttpErrorModel) {
            viewModel.userResult.setValue(Pair(null, errorModel.message.toString()))
        }
    }

    /**
     * Publishes (isBusinessSuccess, captcha) on captchaResult, or (false, null) when the request
     * itself fails.
     */
    fun genCaptcha() {
        viewModelScope.launch {
            httpService.get("v1/captcha/generate", CaptchaCallback(this@RegisterViewModel))
        }
    }

    /**
     * Checks code against the captcha named by captchaId and publishes the outcome on
     * verifyResult.
     */
    fun verifyCaptcha(captchaId: String, code: String) {
        val params = HashMap<String, String>()
        params["captchaId"] = captchaId
        params["code"] = code
        viewModelScope.launch {
            httpService.post("v1/captcha/verify", params, VerifyCaptchaCallback(this@RegisterViewModel))
        }
    }

    val captchaResult = MutableLiveData<Pair<Boolean, Captcha?>>()
    val verifyResult = MutableLiveData<Pair<Boolean, String?>>()

    private class CaptchaCallback(private val viewModel: RegisterViewModel) : TypedCallback<HttpResult<Captcha>>() {
        override fun onSuccess(result: HttpResult<Captcha>) {
            viewModel.captchaResult.setValue(Pair(result.isBusinessSuccess, result.obj))
        }

        override fun onError(errorModel: HttpErrorModel) {
            viewModel.captchaResult.setValue(Pair(false, null))
        }
    }

    private class VerifyCaptchaCallback(private val viewModel: RegisterViewModel) : TypedCallback<HttpResult<Any>>() {
        override fun onSuccess(result: HttpResult<Any>) {
            // Here msg is passed through and may be null, while onError substitutes an empty
            // string.
            viewModel.verifyResult.setValue(Pair(result.isBusinessSuccess, result.msg))
        }

        override fun onError(errorModel: HttpErrorModel) {
            viewModel.verifyResult.setValue(Pair(false, errorModel.message ?: ""))
        }
    }
}
