/*
 * Unless the user is premium, posts the ad-setup runnable (mode 0) onto the fragment's view.
 */
package languages

import kotlinx.coroutines.CoroutineScope
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment

class LanguageFragmentCoroutine(@JvmField val fragment: LanguageFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = fragment.activity ?: return
        // Null preferences make the call yield null, and !! then throws NullPointerException.
        if (!AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
            // A null view means nothing is posted.
            fragment.view?.post(FragmentStartupRunnable(fragment, activity, 0))
        }
    }
}
