package com.github.shadowsocks

/**
 * App callbacks that R8 merged into one class in this package. Kind 8 (the only one built): the
 * Google interstitial's callback (ScreenChangeInterstitial.callback), which hands the end of the ad to [callback]:
 * true when the ad was shown and closed, false when it could not be shown.
 */
class InterstitialEndCallback(private val callback: (Boolean) -> Any?, @Suppress("UNUSED_PARAMETER") kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        callback(shown)
    }
}
