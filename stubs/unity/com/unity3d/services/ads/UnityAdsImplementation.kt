// Stand-in for Unity Ads SDK internals (package com.unity3d.services.ads), which no registry serves.
package com.unity3d.services.ads

object UnityAdsImplementation { @JvmStatic fun c(listener: Any?, placementId: String) = Unit }
