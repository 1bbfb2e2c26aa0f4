package app.location

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.location_fragment.LocationFragment

/**
 * The location screen's banner result ([kind] 1 AdMob, 2 Yandex): a loaded banner is placed after
 * the next layout pass, otherwise the banner area is hidden.
 */
class AdResultCallback(private val fragment: LocationFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (loaded) fragment.view?.post(BannerRefreshTask(fragment, 0)) else fragment.hideAds()
    }
}
