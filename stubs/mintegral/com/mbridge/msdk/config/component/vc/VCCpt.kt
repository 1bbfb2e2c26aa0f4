// Stand-in for Mintegral SDK internals that R8 renamed; types and static steps only (package com.mbridge.msdk.config.component.vc), which no registry serves.
package com.mbridge.msdk.config.component.vc

object VCCpt { @JvmStatic fun g(target: Any?) = Unit }
