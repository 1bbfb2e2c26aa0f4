/*
 * Runs once the sign-up view has settled and turns parts of the sign-in and privacy texts into
 * clickable segments. Each segment's text comes from a string resource. The sign-in segment
 * carries an empty link and calls ClickHandler kind 2 instead, so it opens the sign-in screen. The
 * privacy and terms segments each carry their own link.
 */
package K6

import C6.FragmentSignUpBinding
import androidx.core.content.ContextCompat
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.signin_fragment.privacyPolicyLink
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.signin_fragment.setupClickableTextSegments
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.signin_fragment.termsAndConditionLink
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.signup_fragment.SignUpFragment

/**
 * Sets up the sign-up screen's link texts once laid out: [kind] 0 the "Sign in" link (opens the
 * sign-in screen), 1 the privacy policy and terms links.
 */
class FieldPostAction(
    private val fragment: SignUpFragment,
    private val binding: FragmentSignUpBinding,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // If the fragment is no longer attached, context is null and nothing is set up.
        val context = fragment.context ?: return
        val color = ContextCompat.getColor(context, R.color.black)
        // Any kind other than 0 sets up the privacy text.
        if (kind == 0) {
            // The same black color is passed for both color arguments.
            fragment.setupClickableTextSegments(
                binding.txtSignIn, mapOf(context.getString(R.string.sign_in) to ""), color, color,
            ) { ClickHandler(fragment, 2)() }
        } else {
            fragment.setupClickableTextSegments(
                binding.txtPrivacy,
                mapOf(
                    context.getString(R.string.privacy_policy) to privacyPolicyLink,
                    context.getString(R.string.terms_of_use) to termsAndConditionLink,
                ),
                color, color,
            )
        }
    }
}
