/*
 * A single function object whose mode decides how it treats its argument. The value's expected
 * type follows from the mode, so a mismatched value fails the cast with ClassCastException. Modes
 * 0 and 1 take a Boolean and navigate or proceed, 2 stores a language code, 3 shows or hides the
 * banner, and 4 and 5 refresh an adapter item.
 */
package languages

import android.view.ViewGroup
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.LanguageModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment
import databinding.FragmentLanguagesBinding
import ads.YandexNativeLoader
import app.ads.NativeAdLoader
import app.ads.BannerAdLoader
import app.utils.ViewUtils

class LanguageActionLambda(
    @JvmField val fragment: LanguageFragment,
    @JvmField val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // The cast only enforces the type; the Boolean's value does not change what
                // happens.
                value as Boolean
                fragment.navigateToMain()
            }
            1 -> {
                value as Boolean
                // Runs LanguageCallbackLambda mode 0, which calls LanguageFragment.proceed,
                // through ViewUtils.runSafely.
                ViewUtils.runSafely(fragment, LanguageCallbackLambda(fragment, 0))
            }

            2 -> {
                val language = value as LanguageModel
                fragment.apply {
                    selectedLanguage = language.code
                }
            }

            3 -> {
                val isLoaded = value as Boolean
                if (fragment.isAdded && fragment.binding != null) {
                    val adFrame = (fragment.binding as FragmentLanguagesBinding).adFrame
                    if (isLoaded) {
                        // A View can have only one parent, so the shared banner is removed from
                        // any earlier container before being added here. A null adLayout leaves
                        // the frame unchanged.
                        BannerAdLoader.adLayout?.apply {
                            val parent = this.parent
                            if (parent != null) {
                                (parent as ViewGroup).removeView(this)
                            }
                            adFrame.removeAllViews()
                            adFrame.addView(this)
                            ViewUtils.show(adFrame)
                        }
                    } else {
                        ViewUtils.hide(adFrame)
                    }
                }
            }

            4 -> {
                val isDeviceRussian = value as Boolean
                // Only true triggers a refresh; false leaves the adapter as it is.
                if (fragment.isAdded && fragment.binding != null && isDeviceRussian) {
                    fragment.languageAdapter?.apply {
                        settingsItem = NativeAdLoader.isDeviceRussian
                        // Only adapter position 2 is rebound after the flag changes.
                        notifyItemChanged(2)
                    }
                }
            }
            else -> {
                // Reached for mode 5 and for any other unlisted mode.
                val isDeviceRussian = value as Boolean
                if (fragment.isAdded && fragment.binding != null && isDeviceRussian) {
                    fragment.languageAdapter?.apply {
                        dialogItem = YandexNativeLoader.isDeviceRussian
                        notifyItemChanged(2)
                    }
                }
            }

        }
    }

}
