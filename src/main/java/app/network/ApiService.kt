package app.network

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import top.melvibex.charge.model.charge.AreaCode
import top.melvibex.charge.model.charge.SetSmartPriceChargingRequest
import top.melvibex.charge.model.charge.SmartPriceChargingVO
import top.melvibex.charge.model.charge.WithConnectorIdRequest
import top.melvibex.lib.service.http.HttpResult

/** The server calls made through Retrofit (ApiClient): smart price charging and feedback. */
interface ApiService {

    /** The bidding zones of the day-ahead price market. */
    @GET("v1/smartPrice/areaCodes")
    suspend fun getAreaCodes(): Response<HttpResult<List<AreaCode>>>

    /** The prices of one day ("yyyy-MM-dd") in one zone. */
    @GET("v1/smartPrice/prices")
    suspend fun fetchSmartPrices(
        @Query("areaCode") areaCode: String,
        @Query("date") date: String?,
        @Query("timeZone") timeZone: String?
    ): Response<HttpResult<List<Float>>>

    /**
     * Saves the smart price settings sent in the body. The reply's obj is typed Any, so callers
     * can only check the outcome.
     */
    @POST("v1/smartPrice/setSettings")
    suspend fun setSmartPriceCharging(@Body request: SetSmartPriceChargingRequest): Response<HttpResult<Any>>

    /**
     * Reads back the settings of the connector named in the body. It is a POST, unlike the price
     * calls, which are GETs with query parameters.
     */
    @POST("v1/smartPrice/getSettings")
    suspend fun getSmartPriceChargingSettings(@Body request: WithConnectorIdRequest): Response<HttpResult<SmartPriceChargingVO>>

    /** Feedback text, optional contact, device info (JSON) and up to five files named "files". */
    @Multipart
    @POST("v1/feedback/submit")
    suspend fun submitFeedback(
        @Part("content") content: RequestBody,
        @Part("contact") contact: RequestBody?,
        @Part("deviceInfo") deviceInfo: RequestBody,
        @Part files: List<MultipartBody.Part>?
    ): Response<HttpResult<Any>>
}
