/*
 * Binds and unbinds third-party logins with the server and publishes each result as (success,
 * message) on bindResult or unbindResult. bindWechat reads openid, name and iconurl from a
 * provider data map. It sends them together with the whole map serialized to JSON. unbind sends a
 * DELETE with the provider name in the path. Both make their calls directly with anonymous
 * callbacks rather than inside viewModelScope.launch.
 */
package forgotpwd

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.http.HttpErrorModel
import app.http.TypedCallback
import top.melvibex.lib.service.http.HttpResult
import app.util.JsonUtils

class ThirdPartyBindViewModel : BaseViewModel() {
    val bindResult: MutableLiveData<Pair<Boolean, String?>> = MutableLiveData<Pair<Boolean, String?>>()
    val unbindResult: MutableLiveData<Pair<Boolean, String?>> = MutableLiveData<Pair<Boolean, String?>>()

    /**
     * A null map, or a key that is missing from it, leaves the matching field null, which is then
     * sent as an empty string.
     */
    fun bindWechat(data: MutableMap<String?, String?>?) {
        val openId = if (data != null) data["openid"] else null
        val nickName = if (data != null) data["name"] else null
        val headImg = if (data != null) data["iconurl"] else null

        val map: HashMap<String, Any> = HashMap<String, Any>()
        // The provider is fixed to wechat here, while unbind takes the provider as a parameter.
        map.put("provider", "wechat")
        map.put("providerUserId", openId ?: "")
        map.put("name", nickName ?: "")
        map.put("avatarUrl", headImg ?: "")
        // The whole map, including keys not read above, is also sent as JSON in providerData.
        map.put("providerData", JsonUtils.toJson(data))

        httpService.post(
            "v1/oauth/bind",
            map,
            object : TypedCallback<HttpResult<Any>>() {
                override fun onSuccess(result: HttpResult<Any>) {
                    val msg = result.msg
                    if (result.isBusinessSuccess) {
                        // On success msg passes through and may be null; on failure a null msg
                        // becomes an empty string, so a null second element only appears with
                        // true.
                        bindResult.value = Pair<Boolean, String?>(true, msg)
                    } else {
                        bindResult.value = Pair<Boolean, String?>(
                            false,
                            msg ?: ""
                        )
                    }
                }

                override fun onError(errorModel: HttpErrorModel) {
                    bindResult.value =
                        Pair(false, errorModel.message ?: "")
                }
            })
    }

    /**
     * The provider is placed in the path as given, so unbind("wechat") calls
     * v1/oauth/unbind/wechat.
     */
    fun unbind(provider: String) {
        httpService.delete("v1/oauth/unbind/$provider", object : TypedCallback<HttpResult<Any>>() {
            override fun onSuccess(result: HttpResult<Any>) {
                val msg = result.msg
                if (result.isBusinessSuccess) {
                    unbindResult.value = Pair<Boolean, String?>(true, msg)
                } else {
                    unbindResult.value = Pair<Boolean, String?>(
                        false,
                        msg ?: ""
                    )
                }
            }

            // A transport error publishes false with the error's message, or an empty string when
            // it has none.
            override fun onError(errorModel: HttpErrorModel) {
                unbindResult.value =
                    Pair(false, errorModel.message ?: "")
            }
        })
    }
}
