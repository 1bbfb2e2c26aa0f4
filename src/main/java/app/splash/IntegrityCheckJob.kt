package app.splash

import app.remoteconfig.IntegrityError
import app.remoteconfig.Trusted
import app.remoteconfig.UntrustedSource
import app.ui.fragment.ConnectionStatusCollector
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.android.play.core.integrity.IntegrityTokenRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/**
 * The install check: asks Google Play to vouch for this install with [nonce]. A granted token
 * counts as trusted, a refusal as untrusted, any other failure as an error; the result goes to
 * the view model through ConnectionStatusCollector kind 3.
 */
class IntegrityCheckJob(
    private val vm: SplashViewModel,
    private val nonce: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = IntegrityTokenRequest.builder().setNonce(nonce).build()
        val result = try {
            IntegrityManagerFactory.create(vm.context).requestIntegrityToken(request).await()
            Trusted
        } catch (e: IntegrityServiceException) {
            UntrustedSource()
        } catch (e: Exception) {
            IntegrityError(e.message)
        }
        ConnectionStatusCollector(vm, 3).emit(result)
    }
}
