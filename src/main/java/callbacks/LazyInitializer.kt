package callbacks

/** Lazy initializers merged into one class; kind 5 gives the home screen's banner holder. */
class LazyInitializer(@Suppress("UNUSED_PARAMETER") kind: Int) : () -> app.ads.AdBannerHolder {
    override fun invoke() = app.ads.AdBannerHolder
}
