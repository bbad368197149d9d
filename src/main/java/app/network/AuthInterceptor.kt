/*
 * Attaches the stored account token and the device language to outgoing requests, then stores any
 * Authorization header the server sends back. Requests to the listed login, registration, code,
 * captcha and OAuth paths go out without the token, and a null token becomes empty, so no
 * Authorization header is sent.
 */
package app.network

import top.melvibex.charge.application.MainApplication
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale

/**
 * 鉴权拦截器
 */
class AuthInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var authToken = MainApplication.instance.accountService.getToken() ?: ""

        val originalRequest = chain.request()

        val url = originalRequest.url.encodedPath
        // Matches substrings of the encoded path, so any path that contains one of these fragments
        // is sent without the token.
        if (url.contains("v1/user/login")
            || url.contains("v1/user/register")
            || url.contains("v1/user/sendEmailCode")
            || url.contains("v1/user/sendVerificationCode")
            || url.contains("v1/user/findPassword")
            || url.contains("v1/user/resetPassword")
            || url.contains("v1/captcha/generate")
            || url.contains("v1/captcha/verify")
            || url.contains("v1/oauth/login")
            ) {
            authToken = ""
        }

        val builder = originalRequest.newBuilder()
            .header("lang", Locale.getDefault().language) // 注入当前语言
        if (authToken.isNotEmpty()) {
            builder.header("Authorization", authToken)
        }

        val response = chain.proceed(builder.build())
        val respToken = response.header("Authorization")
        // Saved before the caller sees the response, so it is stored on error statuses too.
        if (null != respToken) {
            MainApplication.instance.accountService.saveToken(respToken)
        }
        return response
    }
}
