package billing

import app.ui.account.CallbackDispatcher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Checks the purchase of [productId] with the backend, then runs [onDone] (which publishes the
 * purchases held).
 */
class VerifyPurchaseTask(
    private val model: BillingViewModel,
    private val productId: String,
    private val purchaseToken: String,
    private val onDone: CallbackDispatcher,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.fetchPurchaseInfo(productId, purchaseToken, onDone)
}
