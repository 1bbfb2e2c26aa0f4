// Stand-in for kotlin's internal createFailure, which boxes an exception as a failed Result.
package results

object Results {
    @JvmStatic
    fun createFailure(exception: Throwable): Any = core.ResultFailure(exception)
}
