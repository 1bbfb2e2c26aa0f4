// Stand-in for datatransport's SynchronizationGuard.CriticalSection (R8 renamed it sync.GuardedSection).
package sync

fun interface GuardedSection {
    fun execute(): Any?
}
