package app.imageload

import entries.Entry
import entries.EntryMerger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * When kind is 0, invoke cancels the Call in target; any other kind combines two entries. The
 * Callback methods resume the continuation held in value.
 */
class CallContinuationCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val value: Any?
) : Callback, (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                try {
                    (target as Call).cancel()
                } catch (ignored: Throwable) {
                }
                return Unit
            }
            else -> {
                (target as EntryMerger).combine(value as Entry, o as Entry)
                return Unit
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // A failure on a cancelled call is dropped instead of being resumed into the sink.
        if (!call.isCanceled()) {
            (value as CancellableContinuation<Response>).resumeWith(Result.failure(e))
        }
    }

    override fun onResponse(call: Call, response: Response) {
        (value as CancellableContinuation<Response>).resume(response)
    }
}
