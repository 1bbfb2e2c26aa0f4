// Stand-in for Mintegral SDK internals that R8 renamed; types and static steps only (package com.mbridge.msdk.video.dynview.shape), which no registry serves.
package com.mbridge.msdk.video.dynview.shape

class a_2
