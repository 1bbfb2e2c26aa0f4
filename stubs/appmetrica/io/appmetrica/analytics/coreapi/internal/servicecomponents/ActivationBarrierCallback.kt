// Stand-in for AppMetrica's ActivationBarrierCallback, which no registry serves.
package io.appmetrica.analytics.coreapi.internal.servicecomponents

fun interface ActivationBarrierCallback {
    fun onWaitFinished()
}
