package app.http

import app.util.JsonUtils
import app.util.ToastHelper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.json.JSONException
import org.json.JSONObject
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication

/**
 * 类型化回调（内部完成解析）
 * The one typed callback of the HTTP verbs. Callers override either onResult or onSuccess for the
 * parsed reply, and either onError or onFailure for the error.
 */
abstract class TypedCallback<R> : HttpCallback {

    /**
     * Reads R from the direct subclass's generic superclass. R must be bound concretely, e.g.
     * object : TypedCallback<Foo>().
     */
    private val responseType: Type
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    open fun onResult(result: R) {
        onSuccess(result)
    }

    open fun onSuccess(result: R) {}

    open fun onError(errorModel: HttpErrorModel) {
        onFailure(errorModel)
    }

    open fun onFailure(errorModel: HttpErrorModel) {}

    override fun onFailure(errorCode: String, error: String?) {
        onError(HttpErrorModel(errorCode, error))
    }

    override fun onSuccess(response: String?) {
        try {
            // Status 90001 logs out, shows msg and reports failure "90001" with it, skipping parsing.
            if (response != null && JSONObject(response).optString("status_code") == "90001") {
                MainApplication.instance.accountService.logout()
                val msg = JSONObject(response).optString("msg")
                ToastHelper.show(msg)
                onFailure("90001", msg)
                return
            }
        } catch (_: JSONException) {

        }

        // Bodies that are not JSON fall through to here. A null parse result is reported as
        // failure "-1".
        val result = JsonUtils.parse<R>(response, responseType)
        if (result == null) {
            onFailure(HttpErrorModel.UNKNOWN_ERROR, MainApplication.instance.getString(R.string.response_parse_failed))
        } else {
            onResult(result)
        }
    }
}
