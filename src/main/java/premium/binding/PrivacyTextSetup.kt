/*
 * After a one-second delay, fills the trial layout's privacy text and makes the privacy and terms
 * titles in the formatted sentence tappable with PolicyLinkSpan. If that fails, it sets plain text
 * and a single click handler instead. It then shows the layout, starts a TrialCountdown from
 * fragment.countdownMillis, and four seconds later reveals the desc image and sets planType. As a
 * suspend function it must run in a coroutine, and cancelling that coroutine during either delay
 * stops the remaining steps.
 */
package premium.binding

import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.FragmentPremiumBinding
import app.utils.ViewUtils
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import kotlinx.coroutines.delay
import premium.binding.PremiumClickAction as PremiumClickCallback

suspend fun PrivacyTextSetup(fragment: PremiumFragment) {

    delay(1000)

    (fragment.binding as FragmentPremiumBinding).trialLayout.let { closeBinding ->
        val tvPrivacy = closeBinding.tvPrivacy as MaterialTextView

        try {
            val privacyText = fragment.getString(R.string.privacy_policy)
            val termsText = fragment.getString(R.string.terms_conditions)
            val fullText = fragment.getString(R.string.premium_privacy_terms_text, privacyText, termsText)

            val spanned = Html.fromHtml(fullText)
            val spannable = SpannableString(spanned)

            val privacyClick = PolicyLinkSpan(fragment, tvPrivacy, 0)
            val termsClick = PolicyLinkSpan(fragment, tvPrivacy, 1)

            // Offsets come from the HTML-stripped text, so markup in the string resource does not
            // shift them. The terms title is searched from privacyEnd, so the two spans cannot
            // overlap. If a title is missing, indexOf gives -1, setSpan throws and control passes
            // to the catch.
            val privacyStart = spanned.indexOf(privacyText)
            val privacyEnd = privacyStart + privacyText.length
            val termsStart = spanned.indexOf(termsText, privacyEnd)
            val termsEnd = termsStart + termsText.length

            spannable.setSpan(privacyClick, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(termsClick, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            tvPrivacy.text = spannable
            tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {

            // The fallback runs only while the fragment is attached and has a binding. runCatching
            // keeps a failure here from escaping, and the click handler is set even if the text
            // could not be.
            if (fragment.isAdded && fragment.binding != null) {
                runCatching {
                    val fullText = fragment.getString(
                        R.string.premium_privacy_terms_text,
                        fragment.getString(R.string.privacy_policy),
                        fragment.getString(R.string.terms_conditions)
                    )
                    tvPrivacy.text = Html.fromHtml(fullText)
                }

                com.bumptech.glide.ViewExtensions.setOnClick(tvPrivacy, PremiumClickCallback(fragment, 0))
            }
        }

        ViewUtils.show(closeBinding.root as ConstraintLayout)
        ViewUtils.show(closeBinding.yearlyTrialC)

        // Runs whichever path was taken above, and the started timer is kept in countdownTimer.
        fragment.countdownTimer = TrialCountdown(fragment, fragment.countdownMillis, 1).start()

        (fragment.binding as FragmentPremiumBinding).trialLayout.let { binding ->

            delay(4000)
            ViewUtils.show(binding.desc as AppCompatImageView)
            fragment.planType = "weekly-freetrial"
        }
    }

}
