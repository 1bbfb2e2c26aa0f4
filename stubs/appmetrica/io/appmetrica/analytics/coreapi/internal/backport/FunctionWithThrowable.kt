// Stand-in for AppMetrica's FunctionWithThrowable, which no registry serves.
package io.appmetrica.analytics.coreapi.internal.backport

fun interface FunctionWithThrowable<T, R> {
    @Throws(Throwable::class)
    fun apply(input: T): R
}
