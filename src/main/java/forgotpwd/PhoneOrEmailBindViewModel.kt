/*
 * Drives the steps for binding an email address or phone number to an account: captcha generation
 * and checking, sending a verification code, then the bind request itself. The codeId field links
 * the steps. fetchVerifyCode stores the id the server returns, and both bind methods send it with
 * the typed code, so a code must be requested before binding or 0 is sent in its place. Every
 * request is launched in viewModelScope, and its result goes to a LiveData field that the screen
 * observes.
 */
package forgotpwd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.config.LoginConfig
import top.melvibex.charge.model.Captcha
import top.melvibex.charge.model.VerificationCode
import top.melvibex.lib.service.account.User
import app.http.HttpErrorModel
import app.http.TypedCallback
import top.melvibex.lib.service.http.HttpResult

class PhoneOrEmailBindViewModel : BaseViewModel() {

    /**
     * Written only by fetchVerifyCode's success callback and read by both bind methods, which fall
     * back to 0L while it is null.
     */
    var codeId: Long? = null
    /**
     * Shared by email and phone binding: (user, null) on success, (null, message) on failure.
     */
    val bindResult = MutableLiveData<Pair<User?, String?>>()
    val verifyCodeResult = MutableLiveData<Pair<Boolean, String?>>()
    /**
     * A transport error publishes (false, null) with no message, so an observer can only see that
     * generation failed.
     */
    val captchaResult = MutableLiveData<Pair<Boolean, Captcha?>>()
    val captchaVerifyResult = MutableLiveData<Pair<Boolean, String?>>()

    fun bindEmail(email: String,
                             password: String, verificationCode: String){
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            params["email"] = email
            params["password"] = password
            params["verificationCode"] = verificationCode
            params["codeId"] = codeId?:0L
            httpService.post("v1/user/bindEmail", params, object : TypedCallback<HttpResult<User?>>() {
                override fun onError(errorModel: HttpErrorModel) {
                    // toString() rather than ?: is used here, so a null message arrives as the
                    // text "null".
                    bindResult.value = Pair(null, errorModel.message.toString())
                }

                override fun onSuccess(result: HttpResult<User?>) {
                    val user = result.obj
                    if (result.isBusinessSuccess) {
                        // The password entered here is copied onto the returned user before
                        // publishing, so observers receive both together; a null user is published
                        // as is.
                        user?.password = password
                        bindResult.value = Pair(user, null)
                    } else {
                        bindResult.value = Pair(null, result.msg.toString())
                    }
                }
            })
        }
    }

    fun bindPhoneNumber(phoneNum: String,
                        password: String,
                        verificationCode: String){
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            params["password"] = password
            params["phoneNum"] = phoneNum
            params["verificationCode"] = verificationCode
            params["codeId"] = codeId?:0L
            httpService.post("v1/user/bindMobile", params, object : TypedCallback<HttpResult<User?>>() {
                override fun onError(errorModel: HttpErrorModel) {
                    bindResult.value = Pair(null, errorModel.message.toString())
                }

                override fun onSuccess(result: HttpResult<User?>) {
                    val user = result.obj
                    if (result.isBusinessSuccess) {
                        user?.password = password
                        bindResult.value = Pair(user, null)
                    } else {
                        bindResult.value = Pair(null, result.msg.toString())
                    }
                }
            })
        }
    }

    fun fetchVerifyCode(username: String){
        val isEmailLogin = LoginConfig.isEmailLogin
        val email = if (isEmailLogin && !username.contains("@")) {
            ""
        } else {
            username
        }
        val phone = if (isEmailLogin && !username.contains("@")) {
            username
        } else {
            ""
        }

        val params = HashMap<String, String>()

        params["email"] = email
        params["phoneNum"] = phone
        // The purpose is fixed to "Bind", and the sender name comes from the app's string
        // resources.
        params["purpose"] = "Bind"
        params["senderName"] = MainApplication.applicationInstance.getString(R.string.SENDER_NAME)

        viewModelScope.launch {
            httpService.post(url = "v1/user/sendVerificationCode",
                params = params,
                callback = object : TypedCallback<HttpResult<VerificationCode?>>() {
                    override fun onError(errorModel: HttpErrorModel) {
                        verifyCodeResult.value = Pair(false, errorModel.message?:"")
                    }

                    override fun onSuccess(result: HttpResult<VerificationCode?>) {
                        // This runs before isBusinessSuccess is checked, so a rejected request can
                        // reset codeId to null, and a later bind then sends 0.
                        codeId = result.obj?.codeId
                        // The flag reflects the business result, and a null message becomes "".
                        verifyCodeResult.value = Pair(result.isBusinessSuccess, result.msg?:"")
                    }
                })
        }
    }

    fun genCaptcha(){
        viewModelScope.launch {
            httpService.get("v1/captcha/generate", callback = object : TypedCallback<HttpResult<Captcha?>>(){
                override fun onError(errorModel: HttpErrorModel) {
                    captchaResult.value = Pair(false, null)
                }

                override fun onSuccess(result: HttpResult<Captcha?>) {
                    captchaResult.value = Pair(result.isBusinessSuccess, result.obj)
                }

            })
        }
    }

    /**
     * Sends the captcha id and the user's typed code; only captchaVerifyResult is updated.
     */
    fun verifyCaptcha(captchaId: String, code: String){
        val params = HashMap<String, String>()
        params["captchaId"] = captchaId
        params["code"] = code

        viewModelScope.launch {
            httpService.post("v1/captcha/verify", params, object : TypedCallback<HttpResult<Any?>>() {
                override fun onError(errorModel: HttpErrorModel) {
                    captchaVerifyResult.value = Pair(false, errorModel.message ?: "")
                }

                override fun onSuccess(result: HttpResult<Any?>) {
                    // The message is passed through without a fallback, so it can be null here.
                    captchaVerifyResult.value = Pair(result.isBusinessSuccess, result.msg)
                }
            })
        }
    }
}
