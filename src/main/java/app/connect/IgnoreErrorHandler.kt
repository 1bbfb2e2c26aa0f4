package app.connect

/**
 * Error callback that ignores the given throwable.
 */
class IgnoreErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {}

    companion object {
        /**
         * Three separate instances with identical no-op behaviour.
         */
        val FIRST_CALL = IgnoreErrorHandler()
        val RETRY_CALL = IgnoreErrorHandler()
        val THIRD_CALL = IgnoreErrorHandler()
    }
}
