/*
 * Coroutine exception handler that ignores the exception and its context and only invokes the
 * callback it was built with, so the callback learns that something failed but not what.
 */
package billing

import app.ui.account.CallbackDispatcher
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BillingExceptionHandler(private val onError: CallbackDispatcher) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        onError()
    }
}
