// Stand-in for an AppMetrica billing internal (R8 renamed io.appmetrica.analytics.billing.impl.j).
package io.appmetrica.analytics.billing.impl

object j { @JvmStatic fun a(target: Any?, info: Any?) = Unit }
