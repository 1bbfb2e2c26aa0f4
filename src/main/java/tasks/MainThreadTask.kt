package tasks

import ads.YandexBannerLoader

/**
 * Work posted to the main thread: kind 16 (after the splash view's teardown) drops the splash's
 * Yandex banner, as the other screens drop theirs (BannerReleaseTask).
 */
class MainThreadTask(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 16) YandexBannerLoader.ad = null
    }
}
