/*
 * Wraps each account call of apiService in a cold flow, so nothing runs until a flow is collected,
 * and every collection repeats the call. The AuthResponse calls go through request, which judges
 * success by the code inside the body, while getLoginSessions judges success by the HTTP status.
 * validate stands apart: it reports a bad address into a caller's producer scope rather than a
 * flow.
 */
package app.remoteconfig

import android.content.Context
import android.util.Patterns
import app.api.ApiService
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.OperationResult
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.AuthResponse
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.EmailRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.LoginSessionsResponse
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.NewPasswordRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.SignInRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.SignUpRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.VerifyOtpRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * The account calls. Each flow sends Loading, then Success with the backend's answer or Error with
 * its message and code (the body's code, or the HTTP status when there is no body, e.g. 401 for a
 * token the backend no longer knows). The token arguments are the "Bearer ..." header.
 */
class AuthRepository(val context: Context, val apiService: ApiService) {

    /** False, with an Error sent, when [email] is not an email address. */
    fun validate(scope: ProducerScope<OperationResult<String>>, email: String): Boolean {
        // An empty string does not match Android's email pattern, so it counts as invalid.
        val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        // trySend does not suspend. If the channel cannot take the error it is dropped, but false
        // still reaches the caller.
        if (!valid) scope.trySend(OperationResult.Error(context.getString(R.string.something_went_wrong)))
        return valid
    }

    fun signIn(email: String, password: String, deviceName: String) =
        request { apiService.signIn(SignInRequest(email, password, deviceName)) }

    fun signUp(email: String, password: String, referralCode: String?) =
        request { apiService.signUp(SignUpRequest(email, password, referralCode)) }

    /** type is "signup" or "reset"; a verified reset code answers with the reset token. */
    fun verifyOtp(email: String, otp: Int, type: String) =
        request { apiService.verifyOtp(VerifyOtpRequest(email, otp, type)) }

    fun resendOtp(email: String) = request { apiService.resendOtp(EmailRequest(email)) }

    fun resetPassword(token: String, password: String) =
        request { apiService.resetPassword(NewPasswordRequest(token, password)) }

    fun revokeSession(token: String, id: Int) = request { apiService.revokeSession(token, id) }

    fun logout(token: String) = request { apiService.logout(token) }

    fun deleteAccount(token: String) = request { apiService.deleteAccount(token) }

    /**
     * Unlike request, success here needs a 2xx status and a non-null body; the body's own code is
     * not checked.
     */
    fun getLoginSessions(token: String): Flow<OperationResult<LoginSessionsResponse>> = flow {
        emit(OperationResult.Loading())
        emit(
            try {
                val response = apiService.getLoginSessions(token)
                val body = response.body()
                // A 2xx status with no body is still an Error, and it carries that status.
                if (response.isSuccessful && body != null) OperationResult.Success(body)
                else OperationResult.Error(context.getString(R.string.something_went_wrong), response.code())
            } catch (e: Exception) {
                // Any exception from the call, such as having no network, gives an Error without a
                // code.
                OperationResult.Error(context.getString(R.string.something_went_wrong))
            }
        )
    }

    /**
     * call runs inside the flow builder, so it runs in the collector's context each time the flow
     * is collected.
     */
    private fun request(call: suspend () -> Response<AuthResponse>): Flow<OperationResult<AuthResponse>> = flow {
        emit(OperationResult.Loading())
        emit(
            try {
                val response = call()
                val body = response.body()
                // Retrofit gives no body for a non-2xx response, so such a response takes the
                // first branch with its HTTP status. A 2xx body with code 401 and a message gives
                // Error(message, 401).
                when {
                    body == null -> OperationResult.Error(context.getString(R.string.something_went_wrong), response.code())
                    // Only a body code of exactly 200 counts as success, whatever the HTTP status.
                    body.code == 200 -> OperationResult.Success(body)
                    else -> OperationResult.Error(body.message ?: context.getString(R.string.something_went_wrong), body.code)
                }
            } catch (e: Exception) {
                OperationResult.Error(context.getString(R.string.something_went_wrong))
            }
        )
    }
}
