package splash

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment

/**
 * A link in the splash consent text: [index] 0 opens the terms of service, any other the privacy
 * policy. A click while the fragment has no activity does nothing.
 */
class PolicyClickableSpan(
    private val fragment: SplashFragment,
    private val textView: TextView,
    private val index: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val url = if (index == 0) "https://app.example/terms-and-conditions" else "https://app.example/privacypolicy"
        fragment.activity?.let { ViewUtils.openUrl(it, url) }
    }
}
