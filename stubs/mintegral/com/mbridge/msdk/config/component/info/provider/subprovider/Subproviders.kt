// Stand-in for Mintegral SDK internals that R8 renamed; types and static steps only (package com.mbridge.msdk.config.component.info.provider.subprovider), which no registry serves.
package com.mbridge.msdk.config.component.info.provider.subprovider

object a_2 { @JvmStatic fun a(target: Any?, listener: Any?) = Unit }

object e_2 { @JvmStatic fun a(target: Any?, context: Any?) = Unit; @JvmStatic fun b(target: Any?, listener: Any?) = Unit }
