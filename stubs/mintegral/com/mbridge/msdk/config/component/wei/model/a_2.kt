// Stand-in for Mintegral SDK internals that R8 renamed; types and static steps only (package com.mbridge.msdk.config.component.wei.model), which no registry serves.
package com.mbridge.msdk.config.component.wei.model

class a_2
