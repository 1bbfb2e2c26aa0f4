// Stand-in for kotlin's internal createFailure (R8 renamed it results.ErrorLogger.wrapFailure).
package results

object ErrorLogger {
    @JvmStatic
    fun wrapFailure(exception: Throwable): Any = core.ExecutorFactory(exception)
}
