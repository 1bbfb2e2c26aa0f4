package app.splash

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import kotlinx.coroutines.CoroutineScope

/**
 * SplashTask's background step before the first language screen. Its ads are loaded next to it
 * and the language list is built in memory, so nothing is left for it to load.
 */
class SplashLanguageLoader(private val fragment: SplashFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
