// Stand-in for Unity Ads SDK internals (package com.unity3d.ads), which no registry serves.
package com.unity3d.ads

interface IUnityAdsLoadListener
