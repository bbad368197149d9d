/*
 * Builds device and app details into request maps and posts them for three sign-in paths: password
 * login, token renewal, and third-party login with provider "wechat". Each path launches its post
 * in viewModelScope with its own callback. Every callback writes its outcome into the shared
 * loginResult LiveData. A result pair always has exactly one side set: the User on success, or an
 * error message, possibly empty, otherwise. Observers cannot tell which request produced a value,
 * so overlapping calls report through the same stream.
 */
package forgotpwd

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import com.tencent.vasdolly.helper.ChannelReaderUtil
import app.http.TypedCallback
import app.http.HttpErrorModel
import kotlinx.coroutines.launch
import app.util.DeviceUtils
import app.util.JsonUtils
import app.config.AppConfig
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.lib.service.account.User
import top.melvibex.lib.service.http.HttpResult
import java.util.HashMap
import java.util.Locale

class LoginViewModel : BaseViewModel() {

    /**
     * All three requests report here through .value, which LiveData only allows on the main
     * thread, so the callbacks must be delivered there.
     */
    val loginResult: MutableLiveData<Pair<User?, String?>> = MutableLiveData()

    /**
     * Maps login responses, and turns a 401 error into a fixed credentials message instead of the
     * server's text.
     */
    private class LoginCallback(private val viewModel: LoginViewModel) :
        TypedCallback<HttpResult<User>>() {
        override fun onError(errorModel: HttpErrorModel) {
            if ("401" == errorModel.code) {
                viewModel.loginResult.value =
                    Pair(null, "The email or password is incorrect")
                return
            }
            viewModel.loginResult.value = Pair(null, errorModel.message ?: "")
        }

        override fun onSuccess(result: HttpResult<User>) {
            val user = result.obj
            // Success needs both the business flag and a user object; a business success with a
            // null obj still yields Pair(null, msg).
            if (result.isBusinessSuccess() && user != null) {
                viewModel.loginResult.value = Pair(user, null)
            } else {
                viewModel.loginResult.value = Pair(null, result.msg ?: "")
            }
        }
    }

    /**
     * Sends the credentials and device and locale details to v1/user/login. Exactly one of email
     * and phoneNum carries the username, and the other is sent as an empty string.
     */
    fun login(username: String, password: String) {
        val context = MainApplication.appContext
        val phoneOs = "Android"
        val phoneOsVersion = Build.VERSION.RELEASE
        val phoneModel = DeviceUtils.model()
        var appVersion2: String? = DeviceUtils.versionName(context)
        val appName = context.getString(R.string.appName)
        // Combines the display name and version, e.g. "MyApp 1.2.0". With a null version this
        // becomes the name plus a trailing space, while appVersion2 falls back to an empty string.
        val appVersion = "$appName ${appVersion2 ?: ""}"
        appVersion2 = appVersion2 ?: ""
        var email = ""
        var phoneNum = ""
        val phoneLoginEnabled = AppConfig.phoneLoginEnabled
        // Without an "@" the username is treated as a phone number when phone login is enabled
        if (phoneLoginEnabled && !username.contains("@")) {
            phoneNum = username
        } else {
            email = username
        }
        val appId = getAppId()
        val channel = ChannelReaderUtil.getChannel(context)
        // Both values come from the default locale: the localized country name and the country
        // code, e.g. "United States" and "US".
        val country = Locale.getDefault().displayCountry
        val countryCode = Locale.getDefault().country
        val params = HashMap<String, Any>()
        params["email"] = email
        params["phoneNum"] = phoneNum
        params["password"] = password
        params["phoneOs"] = phoneOs
        params["phoneOsVersion"] = phoneOsVersion
        params["phoneModel"] = phoneModel
        params["appVersion"] = appVersion
        params["appVersion2"] = appVersion2
        params["appId"] = appId
        params["channel"] = channel
        params["country"] = country
        params["countryCode"] = countryCode
        // The coroutine is tied to the view model's lifetime, and the callback holds a reference
        // back to this view model.
        viewModelScope.launch {
            httpService.post("v1/user/login", params, LoginCallback(this@LoginViewModel))
        }
    }

    /**
     * Like LoginCallback, except that a 401 first logs the account out and then still reports the
     * server's message rather than a fixed text.
     */
    private class TokenCallback(private val viewModel: LoginViewModel) :
        TypedCallback<HttpResult<User>>() {
        override fun onError(errorModel: HttpErrorModel) {
            if ("401" == errorModel.code) {
                MainApplication.appContext.accountService.logout()
            }
            viewModel.loginResult.value = Pair(null, errorModel.message ?: "")
        }

        override fun onSuccess(result: HttpResult<User>) {
            val user = result.obj
            if (result.isBusinessSuccess() && user != null) {
                viewModel.loginResult.value = Pair(user, null)
            } else {
                viewModel.loginResult.value = Pair(null, result.msg ?: "")
            }
        }
    }

    /**
     * Sends only device and app details, with no credentials or locale fields, to v1/user/token.
     * The outcome arrives through TokenCallback on loginResult.
     */
    fun newToken() {
        val context = MainApplication.appContext
        val phoneOs = "Android"
        val phoneOsVersion = Build.VERSION.RELEASE
        val phoneModel = DeviceUtils.model()
        var appVersion2: String? = DeviceUtils.versionName(context)
        val appName = context.getString(R.string.appName)
        val appVersion = "$appName ${appVersion2 ?: ""}"
        appVersion2 = appVersion2 ?: ""
        val appId = getAppId()
        val channel = ChannelReaderUtil.getChannel(context)
        val params = HashMap<String, Any>()
        params["phoneOs"] = phoneOs
        params["phoneOsVersion"] = phoneOsVersion
        params["phoneModel"] = phoneModel
        params["appVersion"] = appVersion
        params["appVersion2"] = appVersion2
        params["appId"] = appId
        params["channel"] = channel
        viewModelScope.launch {
            httpService.post("v1/user/token", params, TokenCallback(this@LoginViewModel))
        }
    }

    /**
     * Returns 2 only when the package name is exactly "com.example.chargeapp", so any other
     * package sends appId 1.
     */
    fun getAppId(): Int {
        return if ("com.example.chargeapp" == MainApplication.appContext.packageName) {
            2
        } else 1
    }

    /**
     * Unlike the other callbacks, this one passes every error through unchanged, including a 401.
     */
    private class WxLoginCallback(private val viewModel: LoginViewModel) :
        TypedCallback<HttpResult<User>>() {
        override fun onError(errorModel: HttpErrorModel) {
            viewModel.loginResult.value = Pair(null, errorModel.message ?: "")
        }

        override fun onSuccess(result: HttpResult<User>) {
            val user = result.obj
            if (result.isBusinessSuccess() && user != null) {
                viewModel.loginResult.value = Pair(user, null)
            } else {
                viewModel.loginResult.value = Pair(null, result.msg ?: "")
            }
        }
    }

    /**
     * Posts third-party profile data to v1/oauth/login, reading the keys "openid", "name" and
     * "iconurl". A null userInfo sends empty strings for the id, name and avatar fields.
     */
    fun wxLogin(userInfo: Map<String, String>?) {
        val context = MainApplication.appContext
        val phoneOs = "Android"
        val phoneOsVersion = Build.VERSION.RELEASE
        val phoneModel = DeviceUtils.model()
        var appVersion2: String? = DeviceUtils.versionName(context)
        val appName = context.getString(R.string.appName)
        val appVersion = "$appName ${appVersion2 ?: ""}"
        appVersion2 = appVersion2 ?: ""
        val appId = getAppId()
        val channel = ChannelReaderUtil.getChannel(context)
        val country = Locale.getDefault().displayCountry
        val countryCode = Locale.getDefault().country
        // Of the three requests, only this one sends a time zone.
        val timeZone = DeviceUtils.timeZone()
        val params = HashMap<String, Any>()
        params["provider"] = "wechat"
        params["providerUserId"] = userInfo?.get("openid") ?: ""
        params["name"] = userInfo?.get("name") ?: ""
        params["avatarUrl"] = userInfo?.get("iconurl") ?: ""
        // The whole map is also serialized here, so entries beyond the three extracted keys still
        // reach the server.
        params["providerData"] = JsonUtils.toJson(userInfo)
        params["phoneOs"] = phoneOs
        params["phoneOsVersion"] = phoneOsVersion
        params["phoneModel"] = phoneModel
        params["appVersion"] = appVersion
        params["appVersion2"] = appVersion2
        params["appId"] = appId
        params["channel"] = channel
        params["country"] = country
        params["countryCode"] = countryCode
        params["timeZone"] = timeZone
        viewModelScope.launch {
            httpService.post("v1/oauth/login", params, WxLoginCallback(this@LoginViewModel))
        }
    }
}
