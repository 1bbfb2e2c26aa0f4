// Stand-in for Google Mobile Ads (AdMob): the Ad Manager request, which no registry here serves.
package com.google.android.gms.ads.admanager

import com.google.android.gms.ads.AdRequest

class AdManagerAdRequest internal constructor() : AdRequest() {
    class Builder : AdRequest.Builder() {
        override fun build(): AdManagerAdRequest = AdManagerAdRequest()
    }
}
