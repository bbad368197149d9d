/*
 * Loads and edits the signed-in user's profile: linked OAuth accounts, profile details, field
 * edits and avatar upload. Each method sends one request through httpService with a TypedCallback
 * and writes the outcome to its own LiveData, which the UI observes. A transport error (onError)
 * and a business-level rejection (isBusinessSuccess false) both publish a null payload with a
 * message. Only a business success carries the server object. The methods share no state apart
 * from these LiveData fields, so they can be called in any order.
 */
package forgotpwd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import java.io.File
import kotlinx.coroutines.launch
import top.melvibex.charge.model.UserOAuth
import top.melvibex.lib.service.account.User
import app.http.HttpErrorModel
import app.http.TypedCallback
import top.melvibex.lib.service.http.HttpResult

class PersonalInfoViewModel : BaseViewModel() {
    /**
     * First holds the account list on success and null on any failure; second holds the message,
     * with a null error message replaced by an empty string.
     */
    var oauthAccounts = MutableLiveData<Pair<List<UserOAuth>?, String?>>()
    /**
     * The Boolean marks success so an observer can tell a successful reply with no user, e.g.
     * (null, msg, true), apart from a failure such as (null, "", false).
     */
    var userInfo = MutableLiveData<Triple<User?, String?, Boolean>>()
    /**
     * Same shape as userInfo, but kept separate so results of an edit and of a plain load never
     * overwrite each other for an observer.
     */
    var modifyResult = MutableLiveData<Triple<User?, String?, Boolean>>()
    /**
     * First is the string the upload returns on success, null otherwise; second is the message, or
     * "" when the server sent none.
     */
    val avatarResult = MutableLiveData<Pair<String?, String?>>()


    fun loadOAuthAccounts(){
        httpService.get("v1/oauth/accounts", callback = object : TypedCallback<HttpResult<List<UserOAuth>?>>(){
            override fun onError(errorModel: HttpErrorModel) {
                oauthAccounts.value = Pair(null,errorModel.message?:"")

            }

            override fun onSuccess(result: HttpResult<List<UserOAuth>?>) {
                val obj = result.obj
                val msg = result.msg
                if (result.isBusinessSuccess){
                    // On success the message is passed through as is, even when null; only the
                    // failure branches substitute "".
                    oauthAccounts.value = Pair(obj,msg)
                } else {
                    oauthAccounts.value = Pair(null,msg?:"")
                }
            }

        })
    }

    fun loadUserInfo(){
        httpService.get("v1/user/userInfo", callback = object : TypedCallback<HttpResult<User?>>(){
            override fun onError(errorModel: HttpErrorModel) {
                userInfo.value = Triple(null,errorModel.message?:"",false)

            }

            override fun onSuccess(result: HttpResult<User?>) {
                val obj = result.obj
                val msg = result.msg
                if (result.isBusinessSuccess){
                    userInfo.value = Triple(obj,msg,true)
                } else {
                    userInfo.value = Triple(null,msg?:"",false)
                }
            }

        })
    }

    fun modifyUserInfo(name: String?, phoneNum: String?,
                       country: String?, city: String?,
                       timeZone: String?, countryCode: String?){
        // Every key is always sent, with null arguments turned into empty strings, so the request
        // never omits a field.
        val params = HashMap<String, String>()
        params["name"] = name?:""
        params["phoneNum"] = phoneNum?:""
        params["country"] = country?:""
        params["city"] = city?:""
        params["timeZone"] = timeZone?:""
        params["countryCode"] = countryCode?:""
        httpService.post("v1/user/modifyUserInfo", params, object : TypedCallback<HttpResult<User?>>() {
            override fun onError(errorModel: HttpErrorModel) {
                modifyResult.value = Triple(null,errorModel.message?:"", false)

            }

            override fun onSuccess(result: HttpResult<User?>) {
                val obj = result.obj
                val msg = result.msg
                if (result.isBusinessSuccess){
                    modifyResult.value = Triple(obj,msg,true)
                } else {
                    modifyResult.value = Triple(null,msg?:"",false)
                }
            }

        })
    }

    fun uploadUserAvatar(filePath:String){
        // Unlike the other methods in this class, the upload is started inside viewModelScope.
        viewModelScope.launch {
            httpService.upload(url = "v1/user/uploadAvatar",
                params = HashMap(),
                file = File(filePath),
                callback = object : TypedCallback<HttpResult<String?>>(){
                    override fun onError(errorModel: HttpErrorModel) {
                        avatarResult.value = Pair(null,errorModel.message?:"")
                    }

                    override fun onSuccess(result: HttpResult<String?>) {
                        if (result.isBusinessSuccess) {
                            avatarResult.value = Pair(result.obj,result.msg?:"")
                        } else {
                            avatarResult.value = Pair(null,result.msg?:"")
                        }
                    }
                })
        }
    }
}
