/*
 * Defines the verbs a transport must implement, each reporting through an HttpCallback, and adds
 * shared helpers: parameterless GET, POST and PUT shortcuts, URL resolution against the base URL,
 * and headers built from the device service.
 */
package app.http

import app.core.ServiceManager
import app.api.ApiBase
import java.io.File

/**
 * HTTP 客户端。
 * 类型解析见 [TypedCallback]。
 */
abstract class HttpClient : ApiBase {

    abstract fun getBaseUrl(): String

    /** 设置 host */
    abstract fun setHost(host: String)

    abstract fun doGet(urlOrApi: String, params: Map<String, String>, callback: HttpCallback)

    abstract fun doPost(urlOrApi: String, params: Map<String, String>, callback: HttpCallback)

    abstract fun doPostJson(urlOrApi: String, params: Map<String, Any?>, callback: HttpCallback)

    abstract fun doUpload(
        urlOrApi: String,
        params: Map<String, String>,
        file: File?,
        callback: HttpCallback
    )

    abstract fun doPut(urlOrApi: String, params: Map<String, String>, callback: HttpCallback)

    abstract fun doPutJson(urlOrApi: String, params: Any, callback: HttpCallback)

    /**
     * Shortcuts pass an empty map, so the request carries no parameters.
     */
    fun doOKHttpGet(urlOrApi: String, callback: HttpCallback) {
        doGet(urlOrApi, hashMapOf(), callback)
    }

    fun doOKHttpPost(urlOrApi: String, callback: HttpCallback) {
        doPost(urlOrApi, hashMapOf(), callback)
    }

    fun doOKHttpPut(urlOrApi: String, callback: HttpCallback) {
        doPut(urlOrApi, hashMapOf(), callback)
    }

    fun resolveUrl(urlOrApi: String): String {
        return if (urlOrApi.startsWith("http")) {
            urlOrApi
        } else {
            getBaseUrl() + urlOrApi
        }
    }

    fun commonHeaders(): Map<String, String> =
        hashMapOf(
            "deviceType" to "Android",
            "lang" to ServiceManager.instance.deviceService.getLanguage(),
            "appVersion" to ServiceManager.instance.deviceService.getVersionName()
        )
}
