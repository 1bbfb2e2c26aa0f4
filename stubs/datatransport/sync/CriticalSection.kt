// Stand-in for datatransport's SynchronizationGuard.CriticalSection (R8 moved it into package sync).
package sync

fun interface CriticalSection {
    fun execute(): Any?
}
