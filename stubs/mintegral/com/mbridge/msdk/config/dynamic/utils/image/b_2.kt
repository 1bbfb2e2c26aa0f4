// Stand-in for Mintegral SDK internals that R8 renamed; types and static steps only (package com.mbridge.msdk.config.dynamic.utils.image), which no registry serves.
package com.mbridge.msdk.config.dynamic.utils.image

object b_2 { @JvmStatic fun b(bitmaps: Any?, view: Any?) = Unit; @JvmStatic fun i(view: Any?, shape: Any?) = Unit }
