package app.splash

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment

/**
 * Splash work posted to its view: kind 2 places the loaded bottom banner (SplashAdCallback 2).
 */
class SplashRunnable(private val fragment: SplashFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) SplashAdCallback(fragment, 2).invoke(true)
    }
}
