// Stand-in for Mintegral SDK internals that R8 renamed; types and static steps only (package com.mbridge.msdk.config.activity.backdispatcher), which no registry serves.
package com.mbridge.msdk.config.activity.backdispatcher

fun interface b_2 {
    fun a()
}
