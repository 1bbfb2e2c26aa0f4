package actions

import androidx.fragment.app.FragmentActivity
import app.splash.task.SplashTask
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment

/**
 * Work the splash posts to its view: kind 1 starts the splash loading (SplashTask) with [flag].
 */
class SplashRunnable(
    private val kind: Int,
    private val fragment: SplashFragment,
    private val activity: FragmentActivity,
    private val flag: Boolean,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> SplashTask(fragment, activity, flag).invoke()
        }
    }
}
