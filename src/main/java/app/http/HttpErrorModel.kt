package app.http

/**
 * HTTP 错误信息
 */
data class HttpErrorModel(
    val errorCode: String,
    val errorMsg: String?
) {

    /** The same values under the names the callers read. */
    val code: String
        get() = errorCode

    val message: String?
        get() = errorMsg

    val errorMessage: String?
        get() = errorMsg

    fun message(): String? = errorMsg

    /**
     * Codes are negative strings; TypedCallback reports parse failure as "-1".
     */
    companion object {
        const val UNKNOWN_ERROR = "-1"
        const val NETWORK_ERROR = "-400"
        const val SERVER_ERROR = "-500"
    }
}
