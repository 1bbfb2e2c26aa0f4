package speedtest

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The body of one speed test run, launched by the screen's start button.
 * [completion] is the slot R8's coroutine form passes; the coroutine that runs this supplies its own.
 */
class StartTestCoroutine(private val viewModel: SpeedTestViewModel, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.runTest()
}
