// Stand-in for InMobi SDK ad classes (com.inmobi.ads), which no registry serves: types only, plus
// the banner's R8-renamed static entry point.
package com.inmobi.ads

class InMobiBanner {
    companion object {
        @JvmStatic fun a(banner: Any?, payload: Any?): Any = Unit
    }
}

class InMobiNative

class InMobiAudio

class AdMetaInfo

class InMobiAdRequestStatus
