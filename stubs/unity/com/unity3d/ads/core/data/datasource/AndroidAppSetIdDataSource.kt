// Stand-in for Unity Ads SDK internals (package com.unity3d.ads.core.data.datasource), which no registry serves.
package com.unity3d.ads.core.data.datasource

object AndroidAppSetIdDataSource { @JvmStatic fun a(callback: Any?, value: Any?) = Unit }
