package interceptor

import android.app.Application
import okhttp3.Interceptor
import okhttp3.Response

/**
 * First interceptor of the app's HTTP client: names the app (package and version) in the
 * User-Agent of every request, before AuthInterceptor adds the session.
 */
class AppInterceptor(private val application: Application) : Interceptor {

    /**
     * Looked up once, on the first request. A null versionName leaves the version empty: "pkg/
     * (Android)".
     */
    private val userAgent: String by lazy {
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        "${application.packageName}/${info.versionName ?: ""} (Android)"
    }

    /**
     * header() replaces any User-Agent already set rather than adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
