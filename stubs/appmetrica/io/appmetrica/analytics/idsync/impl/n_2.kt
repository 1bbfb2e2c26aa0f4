// Stand-in for an AppMetrica id-sync internal (R8 renamed io.appmetrica.analytics.idsync.impl.n_2).
package io.appmetrica.analytics.idsync.impl

object n_2 { @JvmStatic fun a(target: Any?, config: Any?) = Unit }
