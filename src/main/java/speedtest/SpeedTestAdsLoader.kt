package speedtest

import app.callback.DispatchRunnable
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the speed test screen's ad once its view is laid out (DispatchRunnable kind 12).
 * [completion] is the slot R8's coroutine form passes; the coroutine that runs this supplies its own.
 */
class SpeedTestAdsLoader(private val fragment: SpeedTestFragment, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = fragment.activity ?: return
        fragment.view?.post(DispatchRunnable(12, fragment, activity))
    }
}
