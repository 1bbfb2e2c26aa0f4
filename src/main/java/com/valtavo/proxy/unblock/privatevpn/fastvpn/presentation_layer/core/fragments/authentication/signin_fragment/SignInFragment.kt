package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.signin_fragment

import app.ui.fragment.BaseFragment
import app.analytics.AnalyticsHolder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import auth.AuthUiEvent
import auth.AuthUiState
import app.auth.AuthViewModel
import app.ui.fragment.BaseViewModel
import billing.BillingViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.bumptech.glide.d_2
import com.google.firebase.crashlytics.internal.concurrency.CallbackDispatcher as a_2
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import app.databinding.SignInBinding
import app.extensions.hide
import app.extensions.show
import app.extensions.showMessage

class SignInFragment : BaseFragment<SignInBinding, AuthUiState, AuthViewModel>() {
    private val authViewModel: AuthViewModel by viewModels()

    /**
     * Scoped to the activity, so this is the same billing client other screens of that activity
     * use.
     */
    private val billingViewModel: BillingViewModel by activityViewModels()

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SignInBinding =
        SignInBinding::inflate

    override fun getViewModel(): BaseViewModel = authViewModel

    override fun render(uiState: AuthUiState) {
        when (uiState) {
            is AuthUiState.LoadingState -> {
                binding!!.loading.show()
            }

            is AuthUiState.SignUpStateSuccess -> {
                binding!!.loading.hide()
                activity?.showMessage(getString(R.string.signin_sucess))
                d_2.e(this, R.id.action_signInFragment_to_homeFragment)
            }

            is AuthUiState.ErrorState -> {
                binding!!.loading.hide()
                val errorMessage = uiState.message
                activity?.showMessage(errorMessage)
                // If detached, stop here. The message has already been shown.
                val context = context ?: return

                // The field to mark is picked by comparing the message text with these resource
                // strings in the current locale. Any other text is only shown as a message.
                when (errorMessage) {
                    context.getString(R.string.experience_email_invalid), context.getString(R.string.please_check_your_email) -> {
                        binding!!.edtEmail.background = ContextCompat.getDrawable(
                            context, R.drawable.bg_error
                        )
                        binding!!.edtEmail.error = errorMessage
                    }

                    // The third case matches only the exact combined text: the invalid_email
                    // string, then " / ", then the invalid_password string.
                    context.getString(R.string.invalid_password), context.getString(R.string.invalid_password_message), context.getString(
                        R.string.invalid_email
                    ) + " / " + context.getString(R.string.invalid_password) -> {
                        binding!!.tilPassword.background = ContextCompat.getDrawable(
                            context, R.drawable.bg_error
                        )
                        binding!!.tilPassword.error = errorMessage
                    }

                    else -> {}
                }
            }
            else -> {}
        }

    }

    override fun initViews() {

        d_2.b(
            binding!!.txtForgotPassword,
            ContextCompat.getColor(requireContext(), R.color.black),
            ContextCompat.getColor(requireContext(), R.color.black_50),
        )

        binding!!.let { signBinding ->
            try {
                // The catch below covers only scheduling the post. The setup itself runs later,
                // inside the posted block.
                signBinding.txtPrivacy.post {
                    setupClickableTextSegments(
                        signBinding.txtPrivacy,
                        linkSegments = mapOf(
                            getString(R.string.privacy_policy) to privacyPolicyLink,
                            getString(R.string.terms_of_use) to termsAndConditionLink,
                        ),
                        linkColor = ContextCompat.getColor(requireContext(), R.color.black),
                        normalColor = ContextCompat.getColor(requireContext(), R.color.black)
                    )
                }
            } catch (e: Exception) {
                d_2.J(signBinding.txtPrivacy) {
                    loadInBrowser(termsAndConditionLink)
                }
            }


            try {
                signBinding.txtContactUs.post {
                    setupClickableTextSegments(
                        signBinding.txtContactUs,
                        linkSegments = mapOf(
                            getString(R.string.contact_us) to "",
                        ),
                        linkColor = ContextCompat.getColor(requireContext(), R.color.black),
                        normalColor = ContextCompat.getColor(requireContext(), R.color.black)
                    )
                }
            } catch (e: Exception) {
                d_2.J(signBinding.txtContactUs) {
                    loadInBrowser(termsAndConditionLink)
                }
            }
        }

    }

    override fun setupListeners() {
        binding!!.let { signBinding ->
            d_2.J(signBinding.backButton) {
                d_2.x(this)
            }
            d_2.J(signBinding.btnSignIn) {
                // Binding is re-read at tap time and is null once the view is destroyed.
                binding?.let {
                    authViewModel.onEvent(
                        AuthUiEvent.SignInEvent(it.edtEmail.text.toString(), it.edtPassword.text.toString())
                    )
                }
            }
            d_2.J(signBinding.txtForgotPassword) {
                binding?.let {
                    findNavController().navigate(R.id.action_signInFragment_to_forgotPassword)
                }
            }
            signBinding.edtEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Remove error background when user starts typing
                    signBinding.edtEmail.background = ContextCompat.getDrawable(signBinding.edtEmail.context, R.drawable.base_edittext_bg)
                    signBinding.edtEmail.error = null // Clear error message
                }
            })

            signBinding.edtPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Remove error background when user starts typing
                    signBinding.tilPassword.background = ContextCompat.getDrawable(signBinding.tilPassword.context, R.drawable.base_edittext_bg)
                    signBinding.tilPassword.error = null // Clear error message
                }
            })

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Firebase
        try {
            // Any failure while logging is swallowed, so the screen still opens.
            val bundle = Bundle().apply {
                putString("sign_in_screen", "sign_in_screen")
            }
            AnalyticsHolder.myFirebaseAnalytics
                .logEvent("sign_in_screen", bundle)
        } catch (e: Exception) {

        }

        val billingClient = billingViewModel.billingClient

        // Purchases are queried only if the client is already ready. Otherwise this screen asks
        // for nothing.
        if (billingClient.isReady) {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            // Only SUBS purchases are queried here; other product types are not included.
            billingClient.queryPurchasesAsync(queryPurchasesParams, a_2(billingViewModel, 12))
        }


    }
}
