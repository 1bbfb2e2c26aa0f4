package report

import ads.YandexBannerAd
import app.ads.YandexBannerAds
import w6.YandexBannerStore

/**
 * Posted once a screen's view is gone: [kind] 13 lets go of the location screen's Yandex banner,
 * 14 of the servers screen's, 15 and 17 of the speed test's and split tunnel's, which was a view of that screen, so the next
 * visit loads its own.
 */
class BannerReleaseTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            13 -> YandexBannerAds.view = null
            14 -> YandexBannerStore.bannerView = null
            15, 17 -> YandexBannerAd.ad = null
        }
    }
}
