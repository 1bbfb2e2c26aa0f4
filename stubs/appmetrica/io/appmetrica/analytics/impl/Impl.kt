// Stand-in for AppMetrica's R8-renamed internals (package io.appmetrica.analytics.impl), which no
// registry serves: types and static steps only.
package io.appmetrica.analytics.impl

object J5_2 { @JvmStatic fun a(target: Any?) = Unit }

class d2_2

object v2_2 { @JvmStatic fun c(target: Any?, manager: Any?): Any? = null }
