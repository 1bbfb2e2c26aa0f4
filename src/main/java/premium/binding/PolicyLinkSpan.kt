/*
 * Makes part of a TextView a tappable link. A tap opens a fixed web page through the premium
 * fragment's activity, and the text is drawn underlined in the app's primary color. linkType picks
 * the page: 0 opens the privacy page and any other value opens the terms page.
 */
package premium.binding

import androidx.core.content.ContextCompat
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment

class PolicyLinkSpan(
    val fragment: PremiumFragment,
    val textView: TextView,
    val linkType: Int // 0 = Privacy, 1 = Terms
) : ClickableSpan() {

    override fun onClick(widget: View) {

        val url = when (linkType) {
            0 -> "https://provider.example/privacypolicy"
            else -> "https://provider.example/terms-and-conditions"
        }

        // activity is null when the fragment is not attached to one, and then a tap does nothing.
        fragment.activity?.let { context ->
            ViewUtils.openUrl(context, url)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (linkType) {
            0 -> {
                // super applies the default link drawing first, so the underline and color set
                // after it take precedence.
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(textView.context, R.color.primary)
            }
            else -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(textView.context, R.color.primary)
            }
        }
    }
}
