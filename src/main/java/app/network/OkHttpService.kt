/*
 * Implements HttpService on OkHttp: each request method builds a JSON, form, multipart or
 * query-string request, adds the base class's default headers, resolves the URL through resolveUrl
 * and hands it to enqueue. enqueue reads the body off the main thread and posts handleResponse to
 * the main looper, so every HttpCallback call runs on the UI thread. Success passes the raw body
 * string, transport errors become NETWORK_ERROR, and a 401 outside the login and token endpoints
 * reports login expiry and clears the token.
 */
package app.network

import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.R
import app.http.HttpCallback
import app.http.HttpErrorModel
import app.http.HttpService
import interceptor.AppInterceptor
import app.util.JsonUtils
import app.log.Logger
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class OkHttpService : HttpService() {

    /**
     * Built once in init with AppInterceptor, AuthInterceptor and the logger, in that order, and
     * shared by every request method.
     */
    private val client: OkHttpClient
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private var baseUrl: String? = null

    override fun getBaseUrl(): String {
        // Reads storage only while the cached value is null or empty, falling back to the built-in
        // default host.
        if (baseUrl.isNullOrEmpty()) {
            baseUrl = MainApplication.instance.storageService.getString(
                KEY_APP_HOST,
                "https://api.example/app-api/"
            )
        }
        return baseUrl!!
    }

    override fun setBaseUrl(host: String) {
        // Written to storage and to the cache together, so later getBaseUrl calls return the new
        // host without reading storage.
        MainApplication.instance.storageService.putString(KEY_APP_HOST, host)
        baseUrl = host
    }


    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(AppInterceptor(MainApplication.instance))
            .addInterceptor(AuthInterceptor())
        val logging = HttpLoggingInterceptor { message ->
            logMessage(message)
        }
        // DEBUG is a constant false, so the logger is added but logs nothing; BODY would send
        // headers and bodies to Logger.
        logging.setLevel(if (isDebugEnabled()) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        })
        client = builder.addInterceptor(logging).build()
    }


    override fun postBody(
        urlOrApi: String,
        params: Any,
        callback: HttpCallback
    ) {
        // Any object is serialized by JsonUtils and sent as UTF-8 application/json.
        val formBody = JsonUtils.toJson(params).toRequestBody(jsonMediaType)
        // 发起请求
        val requestBuilder: Request.Builder = Request.Builder()

        // 添加 Header 参数
        for ((key, value) in getDefaultHeaders()) {
            // addHeader keeps duplicates, but AuthInterceptor later sets lang and Authorization
            // with header(), which replaces them.
            requestBuilder.addHeader(key, value)
        }

        // 创建请求
        val request = requestBuilder
            .url(resolveUrl(urlOrApi))
            .post(formBody)
            .build()

        enqueue(request, callback)
    }

    override fun postForm(
        urlOrApi: String,
        params: Map<String, String>,
        callback: HttpCallback
    ) {
        // 构建表单数据
        val formBuilder = FormBody.Builder()
        for ((key, value) in params) {
            // FormBody URL-encodes each field; an empty map still posts an empty form.
            formBuilder.add(key, value)
        }
        val formBody = formBuilder.build()

        // 发起请求
        val requestBuilder: Request.Builder = Request.Builder()

        // 添加 Header 参数
        for ((key, value) in getDefaultHeaders()) {
            requestBuilder.addHeader(key, value)
        }

        // 创建请求
        val request = requestBuilder
            .url(resolveUrl(urlOrApi))
            .post(formBody)
            .build()

        enqueue(request, callback)
    }

    override fun uploadFile(
        urlOrApi: String,
        params: Map<String, String>,
        file: File?,
        callback: HttpCallback
    ) {
        // With an empty map and a null file no part is added, and OkHttp's MultipartBody build
        // throws IllegalStateException.
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        // 添加参数
        for ((key, value) in params) {
            multipartBuilder.addFormDataPart(key, value)
        }

        // 添加文件
        if (file != null) {
            val requestBody = file.asRequestBody(octetStreamMediaType)
            // The file goes in a part named file, with its own name as the filename and a generic
            // binary content type.
            multipartBuilder.addFormDataPart("file", file.name, requestBody)
        }
        val requestBody = multipartBuilder.build()


        // 发起请求
        val requestBuilder: Request.Builder = Request.Builder()

        // 添加 Header 参数
        for ((key, value) in getDefaultHeaders()) {
            requestBuilder.addHeader(key, value)
        }

        // 创建请求
        val request = requestBuilder
            .url(resolveUrl(urlOrApi))
            .post(requestBody)
            .build()

        enqueue(request, callback)
    }

    override fun postJson(
        urlOrApi: String,
        params: Map<String, Any>,
        callback: HttpCallback
    ) {
        val formBody =
            JsonUtils.toJson(params).toRequestBody(jsonMediaType)

        // 发起请求
        val requestBuilder: Request.Builder = Request.Builder()

        // 添加 Header 参数
        for ((key, value) in getDefaultHeaders()) {
            requestBuilder.addHeader(key, value)
        }

        // 创建请求
        val request = requestBuilder
            .url(resolveUrl(urlOrApi))
            .post(formBody)
            .build()

        enqueue(request, callback)
    }


    override fun deleteWithQuery(urlOrApi: String, params: Map<String, String>, callback: HttpCallback) {
        // Uri percent-encodes each appended pair, e.g. {id=5} turns the resolved path into
        // path?id=5; a query already in the URL is kept and extended.
        val uriBuilder = Uri.parse(resolveUrl(urlOrApi)).buildUpon()
        for ((key, value) in params) {
            uriBuilder.appendQueryParameter(key, value)
        }

        // 发起请求
        val requestBuilder: Request.Builder = Request.Builder()

        // 添加 Header 参数
        for ((key, value) in getDefaultHeaders()) {
            requestBuilder.addHeader(key, value)
        }

        // 创建请求
        val request = requestBuilder
            .url(uriBuilder.toString())
            .delete()
            .build()

        enqueue(request, callback)
    }

    override fun getPlain(urlOrApi: String, params: Map<String, String>, callback: HttpCallback) {
        val uriBuilder = Uri.parse(resolveUrl(urlOrApi)).buildUpon()
        for ((key, value) in params) {
            uriBuilder.appendQueryParameter(key, value)
        }

        // 发起请求
        val requestBuilder: Request.Builder = Request.Builder()

        // 添加 Header 参数
        for ((key, value) in getDefaultHeaders()) {
            requestBuilder.addHeader(key, value)
        }

        // 创建请求
        val request = requestBuilder
            .url(uriBuilder.toString())
            .build()

        // The builder's default method is GET, so this request is sent as a GET.
        enqueue(request, callback)
    }

    private fun enqueue(request: Request, callback: HttpCallback) {
        // These callbacks arrive on an OkHttp worker thread; both paths post to mainHandler before
        // touching the caller's callback.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "onFailure: ", e)
                mainHandler.post { notifyNetworkError(callback) }
            }

            override fun onResponse(call: Call, response: Response) {
                // 读取 body; a link that drops while the body arrives fails as a transport error
                val resBody = try {
                    // string() reads the whole body into memory and closes it; a null body yields
                    // null, which reaches onSuccess unchanged.
                    response.body?.string()
                } catch (e: IOException) {
                    // Reuses onFailure, so a body read that breaks reports the same NETWORK_ERROR
                    // as a failed connection.
                    return onFailure(call, e)
                }
                // 切主线程并回调
                mainHandler.post { handleResponse(response, callback, resBody, request) }
            }
        })
    }

    private fun notifyNetworkError(callback: HttpCallback) {
        callback.onFailure(
            HttpErrorModel.NETWORK_ERROR,
            MainApplication.instance.getString(R.string.network_error)
        )
    }

    private fun handleResponse(
        response: Response,
        callback: HttpCallback,
        body: String?,
        request: Request
    ) {
        // Any 2xx code counts as success, and the body is passed on without parsing.
        if (response.isSuccessful) {
            callback.onSuccess(body)
            return
        }

        // 非 2xx
        val reqUrl = request.url.toString()
        // Login and token URLs are excluded, so a 401 from them is reported as request_failed and
        // the stored token is left in place.
        val isTokenEndpoint =
            reqUrl.contains("v1/user/login") || reqUrl.contains("v1/user/token")
        if (!isTokenEndpoint && response.code == 401) {
            // 登录过期
            callback.onFailure(
                response.code.toString(),
                MainApplication.instance.getString(R.string.login_expired)
            )
            // Runs after the callback; AuthInterceptor has already saved any Authorization header
            // from this response, so the token is cleared even if the 401 carried a new one.
            MainApplication.instance.accountService.clearToken()
        } else {
            // The error code is the HTTP status as text, e.g. "500", while transport failures use
            // HttpErrorModel.NETWORK_ERROR.
            callback.onFailure(
                response.code.toString(),
                MainApplication.instance.getString(R.string.request_failed)
            )
        }

    }

    companion object {
        private const val TAG: String = "OkhttpService"
        private const val KEY_APP_HOST: String = "key_app_host"

        val jsonMediaType: MediaType = "application/json; charset=utf-8".toMediaType()
        val octetStreamMediaType: MediaType = "application/octet-stream".toMediaType()

        private const val DEBUG = false

        fun isDebugEnabled(): Boolean {
            return DEBUG
        }

        private fun logMessage(message: String) {
            Logger.d(TAG, message)
        }
    }
}
