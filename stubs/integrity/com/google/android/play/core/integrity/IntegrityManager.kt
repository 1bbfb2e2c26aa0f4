// Stand-in for Google Play Integrity (com.google.android.play:integrity), which no registry here
// serves. Google Play vouches for no install of this build, so every token request is refused.
package com.google.android.play.core.integrity

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A token request. */
class IntegrityTokenRequest private constructor() {
    class Builder {
        fun setNonce(nonce: String) = this
        fun build() = IntegrityTokenRequest()
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** The answer of a granted request. */
abstract class IntegrityTokenResponse

/** A refused request, with Play Integrity's error code (-5: the app is not known to Google Play). */
class IntegrityServiceException(errorCode: Int) : Exception("Integrity API error ($errorCode)")

/** Asks Google Play to vouch for this install: refused for every request. */
class IntegrityManager internal constructor() {
    fun requestIntegrityToken(request: IntegrityTokenRequest): Task<IntegrityTokenResponse> =
        Tasks.forException(IntegrityServiceException(-5))
}

object IntegrityManagerFactory {
    @JvmStatic
    fun create(context: Context) = IntegrityManager()
}
