package app.network

import app.http.HttpErrorModel
import app.http.HttpService
import app.http.TypedCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import top.melvibex.lib.service.http.HttpResult

/**
 * The outcome of one server call made by a repository: Success with the reply's obj, Error when the
 * server refused it (its msg), Failure when no valid reply came (transport, HTTP status or parse;
 * code and message as HttpErrorModel gives them).
 */
sealed class NetworkResult<out T> {
    /**
     * data is nullable because a business success may still carry a null obj.
     */
    data class Success<T>(val data: T?) : NetworkResult<T>()
    data class Error(val message: String?) : NetworkResult<Nothing>()
    data class Failure(val code: String, val message: String?) : NetworkResult<Nothing>()
}

/** Posts [params] as JSON to [url] and suspends until the typed reply (T is the obj type) arrives. */
suspend inline fun <reified T> HttpService.await(url: String, params: Any = emptyMap<String, Any>()): NetworkResult<T> =
    suspendCancellableCoroutine { continuation ->
        post(url, params, object : TypedCallback<HttpResult<T>>() {
            // Any reply that parsed arrives here, refusals included; only isBusinessSuccess
            // separates Success from Error.
            override fun onResult(result: HttpResult<T>) {
                continuation.resume(
                    if (result.isBusinessSuccess) NetworkResult.Success(result.obj) else NetworkResult.Error(result.msg)
                )
            }

            override fun onError(errorModel: HttpErrorModel) {
                // Transport, status and parse errors resume with Failure rather than throwing, so
                // callers branch on the result instead of catching.
                continuation.resume(NetworkResult.Failure(errorModel.code, errorModel.message))
            }
        })
    }
