// Stand-in for kotlin.Result's internal failure box (R8 renamed it core.ExecutorFactory).
package core

class ExecutorFactory(@JvmField val exception: Throwable)
