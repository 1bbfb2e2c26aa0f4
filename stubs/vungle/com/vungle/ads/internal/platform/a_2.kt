// Stand-in for Vungle SDK internals that R8 renamed (package com.vungle.ads.internal.platform), which no registry serves.
package com.vungle.ads.internal.platform

object a_2 { @JvmStatic fun b(target: Any?, info: Any?) = Unit }
