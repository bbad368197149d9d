package top.melvibex.lib.service.http;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope {status_code, msg, obj}. status_code "200" is a business success;
 * any other code carries the reason in msg ("90001" ends the session, see TypedCallback).
 */
public class HttpResult<T> {
    public static final String SUCCESS_CODE = "200";

    /**
     * Gson fills this from the JSON key status_code.
     */
    @SerializedName("status_code")
    private String statusCode;
    private String msg;
    private T obj;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getObj() {
        return obj;
    }

    public boolean isBusinessSuccess() {
        // A null or missing code is never a success.
        return SUCCESS_CODE.equals(statusCode);
    }
}
