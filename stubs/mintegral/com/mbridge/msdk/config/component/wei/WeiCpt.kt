// Stand-in for Mintegral SDK internals that R8 renamed; types and static steps only (package com.mbridge.msdk.config.component.wei), which no registry serves.
package com.mbridge.msdk.config.component.wei

object WeiCpt { @JvmStatic fun g(target: Any?, model: Any?) = Unit }
