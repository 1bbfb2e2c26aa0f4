// Stand-in for a one-shot completion latch a library's merged Runnable signals (R8 renamed it
// work.CompletionSignal).
package work

class CompletionSignal {
    fun signal() = Unit
}
