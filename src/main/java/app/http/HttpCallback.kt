/*
 * Receives a request's outcome: raw response text, or an error code with an optional message.
 */
package app.http

/**
 * HTTP 响应回调
 */
interface HttpCallback {
    fun onFailure(errorCode: String, error: String?)

    fun onSuccess(response: String?)
}
