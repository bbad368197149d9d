package app.http

import app.App
import app.util.ResponseParser
import app.util.ToastHelper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.json.JSONException
import org.json.JSONObject

/** 类型化回调（内部完成解析） */
abstract class TypedCallback<R> : HttpCallback {

    /**
     * Reads R from the direct subclass's generic superclass. R must be bound concretely, e.g.
     * object : TypedCallback<Foo>().
     */
    private val responseType: Type
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    abstract fun onResult(result: R)

    open fun onError(errorModel: HttpErrorModel) {}

    override fun onFailure(errorCode: String, error: String?) {
        onError(HttpErrorModel(errorCode, error))
    }

    override fun onSuccess(response: String?) {
        try {
            // Status 90001 logs out and shows msg, skipping parsing, onResult and onError.
            if (response != null && JSONObject(response).optString("status_code").toString() == "90001") {
                App.get().session().logout()
                val msg = JSONObject(response).optString("msg").toString()
                ToastHelper.show(msg)
                return
            }
        } catch (_: JSONException) {

        }

        // Bodies that are not JSON fall through to here. A null parse result is reported as
        // failure "-1".
        val result = ResponseParser.parse<R>(response, responseType)
        if (result == null) {
            onFailure("-1", App.get().getString(top.melvibex.charge.R.string.response_parse_failed))
        } else {
            onResult(result)
        }
    }
}
