/*
 * Holds one process-wide OkHttp client and a Retrofit ApiService built on it. The client runs the
 * logging interceptor, set to level NONE, and then AuthInterceptor, with a 30-second connect
 * timeout and 60-second read and write timeouts.
 */
package app.network

import app.core.ServiceManager
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object ApiClient {

    const val BASE_URL = "https://api.example/app-api/"

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        setLevel(HttpLoggingInterceptor.Level.NONE)
    }

    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .addInterceptor(AuthInterceptor())
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    @get:JvmName("sharedApiService")
    val apiService: ApiService by lazy { createApiService() }

    private fun createApiService(): ApiService {
        val retrofit = Retrofit.Builder()
            .baseUrl(ServiceManager.instance.httpService.getBaseUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiService::class.java)
    }

    fun getApiService(): ApiService {
        return apiService
    }
}
