package speedtest

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Resets the speed test (see [SpeedTestViewModel.reset]); [completion] as in StartTestCoroutine. */
class ResetCoroutine(private val viewModel: SpeedTestViewModel, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.reset()
}
