// Stand-in for gRPC internals (SharedResourceHolder.Resource and GrpcUtil's thread factory; R8
// renamed them into package rpc.internal), which no registry here serves to this build.
package rpc.internal

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

interface CodecEventListener {
    fun create(): Any?
    fun close(instance: Any?)
}

object ThreadFactoryHelper {
    /** Daemon threads named by [nameFormat] with a running count. */
    @JvmStatic
    fun namedThreadFactory(nameFormat: String): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { runnable ->
            Thread(runnable, String.format(nameFormat, count.getAndIncrement())).apply { isDaemon = true }
        }
    }
}
