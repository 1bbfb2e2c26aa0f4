// Stand-in for lifecycle-runtime-ktx's internal DispatchQueue (R8 renamed it androidx.lifecycle.j):
// queued runnables [d], drained by [a].
package androidx.lifecycle

import java.util.ArrayDeque
import java.util.Queue

class j {
    @JvmField val d: Queue<Runnable> = ArrayDeque()

    fun a() {
        while (true) d.poll()?.run() ?: break
    }
}
