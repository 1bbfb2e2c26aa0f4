// Stand-in for Mintegral SDK internals that R8 renamed; types and static steps only (package com.mbridge.msdk.config.component.common.util), which no registry serves.
package com.mbridge.msdk.config.component.common.util

object c_2 { @JvmStatic fun c(key: String, value: String) = Unit }
