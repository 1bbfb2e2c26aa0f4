// Stand-in for Google Mobile Ads (AdMob) start-up, which no registry here serves. The stand-in SDK
// keeps no state to set up, so starting it does nothing.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
    }
}
