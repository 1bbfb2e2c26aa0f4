// Stand-in for Vungle SDK internals that R8 renamed (package com.vungle.ads.internal.util), which no registry serves.
package com.vungle.ads.internal.util

object b_2 { @JvmStatic fun a(callback: Any?, bitmap: Any?, result: Int) = Unit }
