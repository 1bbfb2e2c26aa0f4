/*
 * Maps each sign-up click to its action by the kind fixed at construction, so one class serves
 * several buttons and links. FieldPostAction also builds one with kind 2 for the sign-in link.
 */
package K6

import auth.AuthUiEvent
import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.signin_fragment.loadInBrowser
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.signin_fragment.privacyPolicyLink
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.signup_fragment.SignUpFragment

/**
 * The sign-up screen's clicks, by [kind]: 0 back, 1 create the account from the fields, 2 the
 * sign-in screen, 3 the privacy policy.
 */
class ClickHandler(private val fragment: SignUpFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any kind other than 0 to 2 falls through to the privacy policy.
        when (kind) {
            0 -> ViewExtensions.popBackStack(fragment)
            // When the view is gone, binding is null and the click does nothing. Otherwise the
            // four field texts go to the view model in this order: email, password, repeated
            // password, referral code.
            1 -> fragment.binding?.let {
                fragment.getViewModel().onEvent(
                    AuthUiEvent.SignUpEvent(
                        it.edtEmail.text.toString(),
                        it.edtPassword.text.toString(),
                        it.edtPassword1.text.toString(),
                        it.edtReferralCode.text.toString(),
                    )
                )
            }
            2 -> ViewExtensions.navigate(fragment, R.id.loginFragment)
            else -> fragment.loadInBrowser(privacyPolicyLink)
        }
    }
}
