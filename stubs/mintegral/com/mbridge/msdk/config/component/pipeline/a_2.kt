// Stand-in for Mintegral SDK internals that R8 renamed; types and static steps only (package com.mbridge.msdk.config.component.pipeline), which no registry serves.
package com.mbridge.msdk.config.component.pipeline

object a_2 { @JvmStatic fun c(target: Any?, component: Any?) = Unit }
