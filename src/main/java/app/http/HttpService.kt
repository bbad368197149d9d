package app.http

import app.core.ServiceManager
import top.melvibex.lib.service.http.HttpResult
import java.io.File

/**
 * The HTTP service (registered as "http"; OkHttpService implements the transport). Screens call
 * the verbs below; each reply is parsed by the typed callback into HttpResult<T>.
 */
abstract class HttpService {

    abstract fun getBaseUrl(): String

    /** Stores a new host; later requests go to it. */
    abstract fun setBaseUrl(host: String)

    /** POST with the object (a map, a list, a model) as a JSON body. */
    abstract fun postBody(urlOrApi: String, params: Any, callback: HttpCallback)

    /** POST as an url-encoded form. */
    abstract fun postForm(urlOrApi: String, params: Map<String, String>, callback: HttpCallback)

    /** POST as multipart: the params as fields and the file as the part "file". */
    abstract fun uploadFile(urlOrApi: String, params: Map<String, String>, file: File?, callback: HttpCallback)

    /** POST with the map as a JSON body. */
    abstract fun postJson(urlOrApi: String, params: Map<String, Any>, callback: HttpCallback)

    /** DELETE with the params in the query. */
    abstract fun deleteWithQuery(urlOrApi: String, params: Map<String, String>, callback: HttpCallback)

    /** GET with the params in the query. */
    abstract fun getPlain(urlOrApi: String, params: Map<String, String>, callback: HttpCallback)

    /**
     * These helpers only pick the verb and body format. The callback's type decides how the reply
     * is parsed.
     */
    fun <T> post(url: String, params: Any, callback: TypedCallback<HttpResult<T>>) =
        postBody(url, params, callback)

    /**
     * Like post, this sends a JSON body, but it takes only a map.
     */
    fun <T> request(url: String, params: Map<String, Any>, callback: TypedCallback<HttpResult<T>>) =
        postJson(url, params, callback)

    /**
     * get and delete send no query parameters.
     */
    fun <T> get(url: String, callback: TypedCallback<HttpResult<T>>) =
        getPlain(url, emptyMap(), callback)

    fun <T> upload(url: String, params: Map<String, String>, file: File?, callback: TypedCallback<HttpResult<T>>) =
        uploadFile(url, params, file, callback)

    fun <T> delete(url: String, callback: TypedCallback<HttpResult<T>>) =
        deleteWithQuery(url, emptyMap(), callback)

    /** A path is appended to the base URL; a full URL (starting with "http") is used as is. */
    fun resolveUrl(urlOrApi: String): String =
        if (urlOrApi.startsWith("http")) urlOrApi else getBaseUrl() + urlOrApi

    /** Sent with every request; built on each call so lang follows the language setting. */
    fun getDefaultHeaders(): Map<String, String> {
        // Read on each call, so this throws if the device service is not yet registered.
        val device = ServiceManager.instance.deviceService
        // A new map on each call, so a caller may change it without affecting later requests.
        return hashMapOf(
            "deviceType" to "Android",
            "lang" to device.getLanguage(),
            "appVersion" to device.getVersionName()
        )
    }
}
