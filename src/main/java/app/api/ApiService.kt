/*
 * Declares the backend's HTTP calls as a Retrofit interface, so Retrofit builds the implementation
 * and each suspend method performs one request when called from a coroutine. Most calls return a
 * Response, so an error status comes back as data rather than an exception, and the caller reads
 * the status and body from it. Token calls put the header value exactly as given, so the caller
 * supplies the whole value, scheme included.
 */
package app.api

import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.server_res_dto.ServerResponseModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.LocationResponse
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.AuthResponse
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.EmailRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.LoginSessionsResponse
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.NewPasswordRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.PurchaseInfoRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.PurchaseInfoResponse
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.SignInRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.SignUpRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.VerifyOtpRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.WireguardIpRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.WireguardIpResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The app's backend. Paths are relative to the base URL; the server list, WireGuard and location
 * calls take a full URL. Auth answers carry their result in the body's code (200 = done).
 */
interface ApiService {
    @GET
    suspend fun getServers(@Url url: String): Response<ServerResponseModel>

    /**
     * The key travels in the X-Api-Key header, and the request object is serialized as the body by
     * the converter Retrofit was built with.
     */
    @POST
    suspend fun getWireguardIp(
        @Url url: String,
        @Header("X-Api-Key") apiKey: String,
        @Body request: WireguardIpRequest
    ): Response<WireguardIpResponse>

    @GET
    suspend fun getLocation(@Url url: String): Response<LocationResponse>

    /**
     * The feedback reply is parsed into the same AuthResponse shape as the auth calls.
     */
    @POST("api/android/feedback")
    suspend fun sendFeedback(@Body feedback: FeedbackModel): Response<AuthResponse>

    @POST("api/android/purchase")
    suspend fun checkPurchase(@Body request: PurchaseInfoRequest): Response<PurchaseInfoResponse>

    @POST("api/android/auth/login")
    suspend fun signIn(@Body request: SignInRequest): Response<AuthResponse>

    @POST("api/android/auth/signup")
    suspend fun signUp(@Body request: SignUpRequest): Response<AuthResponse>

    @POST("api/android/auth/verify")
    suspend fun verifyOtp(@Body request: VerifyOtpRequest): Response<AuthResponse>

    @POST("api/android/auth/resend")
    suspend fun resendOtp(@Body request: EmailRequest): Response<AuthResponse>

    /** Sends a password reset code to the account's email. */
    @POST("api/android/auth/forgot/{email}")
    suspend fun forgetAccount(@Path("email") email: String): Response<AuthResponse>

    @POST("api/android/auth/reset")
    suspend fun resetPassword(@Body request: NewPasswordRequest): Response<AuthResponse>

    @GET("api/android/auth/sessions")
    suspend fun getLoginSessions(@Header("Authorization") token: String): Response<LoginSessionsResponse>

    /**
     * The id is put into the path, so revoking session 42 sends DELETE
     * api/android/auth/sessions/42.
     */
    @DELETE("api/android/auth/sessions/{id}")
    suspend fun revokeSession(@Header("Authorization") token: String, @Path("id") id: Int): Response<AuthResponse>

    @POST("api/android/auth/logout")
    suspend fun logout(@Header("Authorization") token: String): Response<AuthResponse>

    /**
     * The DELETE has no body; the account to remove is the one the token identifies.
     */
    @DELETE("api/android/auth/account")
    suspend fun deleteAccount(@Header("Authorization") token: String): Response<AuthResponse>

    /** Round trip for the speed test's ping. */
    @GET("speedtest/ping")
    suspend fun ping(): Response<ResponseBody>

    @Streaming
    @GET("speedtest/download")
    suspend fun download(@Query("bytes") bytes: Long): ResponseBody

    /**
     * The body is sent as given, with the content type that the RequestBody carries.
     */
    @POST("speedtest/upload")
    suspend fun upload(@Body body: RequestBody): Response<ResponseBody>
}
