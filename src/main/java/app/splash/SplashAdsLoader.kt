package app.splash

import androidx.fragment.app.FragmentActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import kotlinx.coroutines.CoroutineScope

/**
 * SplashTask's first step, on the main thread: while online, loads the splash's bottom banner.
 */
class SplashAdsLoader(
    private val fragment: SplashFragment,
    private val activity: FragmentActivity,
    private val isOnline: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isOnline && !activity.isFinishing) fragment.loadBottomBanner()
    }
}
