// Stand-in for Mintegral SDK internals that R8 renamed; types and static steps only (package com.mbridge.msdk.config.dynamic.baseview.cusview), which no registry serves.
package com.mbridge.msdk.config.dynamic.baseview.cusview

object FeedBackLinerLayout { @JvmStatic fun b(target: Any?, button: Any?, view: Any?) = Unit }
