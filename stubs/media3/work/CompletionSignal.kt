// Stand-in for a one-shot completion latch a library's merged Runnable signals (R8 renamed it
// work.CompletionSignal).
package work

import java.util.concurrent.CountDownLatch

class CompletionSignal {
    private val latch = CountDownLatch(1)

    fun signal() = latch.countDown()

    fun await() = latch.await()
}
