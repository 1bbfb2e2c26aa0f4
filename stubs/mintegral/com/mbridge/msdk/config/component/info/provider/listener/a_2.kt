// Stand-in for Mintegral SDK internals that R8 renamed; types and static steps only (package com.mbridge.msdk.config.component.info.provider.listener), which no registry serves.
package com.mbridge.msdk.config.component.info.provider.listener

class a_2
