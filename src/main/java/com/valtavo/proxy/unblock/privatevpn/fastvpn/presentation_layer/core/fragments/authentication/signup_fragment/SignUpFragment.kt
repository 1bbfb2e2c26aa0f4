/*
 * Runs the account sign-up screen. The view model sends AuthUiState values to render, which shows
 * or hides the loading view. On success it toasts a notice and opens the verification screen with
 * the email. On failure it toasts the message and marks the matching input field. initViews posts
 * actions onto the sign-in and privacy texts, and setupListeners wires the buttons and the text
 * watchers. render, initViews and setupListeners all read _binding with !!, so they must only run
 * while the view exists.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.signup_fragment

import app.ui.fragment.BaseFragment
import C6.FragmentSignUpBinding

import androidx.core.content.ContextCompat

import auth.AuthUiState
import app.auth.AuthViewModel
import auth.AuthUiState.ErrorState
import auth.AuthUiState.LoadingState
import auth.AuthUiState.SignUpStateSuccess

import K6.ClickHandler
import K6.FieldPostAction
import K6.FieldTextWatcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import app.utils.ViewUtils
import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import billing.BillingViewModel
import app.analytics.AnalyticsHolder

class SignUpFragment : BaseFragment<FragmentSignUpBinding, AuthUiState, AuthViewModel>() {

    /**
     * Scoped to this fragment through viewModels(), and handed to the base class by getViewModel
     * as the source of rendered states.
     */
    private val authViewModel: AuthViewModel by viewModels()

    /**
     * Activity-scoped, so it is the same instance that other fragments in this activity get from
     * activityViewModels().
     */
    private val billingViewModel: BillingViewModel by activityViewModels()

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSignUpBinding =
        FragmentSignUpBinding::inflate

    override fun render(uiState: AuthUiState) {
        // States not named below fall into the empty else branch, so the loading view keeps
        // whatever visibility it had.
        when (uiState) {
            is LoadingState -> {
                val loading = _binding!!.loading
                ViewUtils.show(loading)
            }
            is SignUpStateSuccess -> {
                val loading = _binding!!.loading
                ViewUtils.hide(loading)
                activity?.let {
                    ViewUtils.showToast(it, getString(R.string.verification_code_emailed))
                }
                // The address is passed under the key "email", which the verification screen has
                // to read with that same key.
                ViewExtensions.navigate(this, R.id.verificationFragment, Bundle().apply { putString("email", uiState.email) })
            }
            is ErrorState -> {
                val loading = _binding!!.loading
                ViewUtils.hide(loading)
                val message = uiState.message
                activity?.let {
                    ViewUtils.showToast(it, message)
                }
                // When the fragment is detached, the toast has already been skipped and the field
                // highlighting is skipped here too.
                val context = context ?: return
                // The error message decides which field gets highlighted
                when (message) {
                    // Matching compares the message with localized resource text, so a message
                    // worded any other way highlights nothing. For example, the weak_password text
                    // marks the password layout.
                    context.getString(R.string.invalid_email),
                    getContext()?.getString(R.string.email_already_used) -> {
                        _binding!!.edtEmail.background =
                            ContextCompat.getDrawable(context, R.drawable.state_error)
                        _binding!!.edtEmail.error = message
                    }

                    context.getString(R.string.invalid_password),
                    getContext()?.getString(R.string.weak_password) -> {
                        _binding!!.edtPasswordLayout.background =
                            ContextCompat.getDrawable(context, R.drawable.state_error)
                        _binding!!.edtPasswordLayout.error = message
                    }

                    context.getString(R.string.invalid_referral_code) -> {
                        _binding!!.edtReferralCode.background =
                            ContextCompat.getDrawable(context, R.drawable.state_error)
                        _binding!!.edtReferralCode.error = message
                    }
                }
            }

            else -> {}
        }
    }


    override fun getViewModel(): AuthViewModel = authViewModel

    override fun initViews() {
        val signInBinding = _binding!!
        try {
            // post queues the action on the view's message queue, so it runs on the main thread
            // after the current work finishes.
            signInBinding.txtSignIn.post(FieldPostAction(this, signInBinding, 0))
        } catch (e: Exception) {
            // Fall back to a plain click listener
            ViewExtensions.setOnClick(signInBinding.txtSignIn, ClickHandler(this, 2))
        }

        val privacyBinding = _binding!!
        try {
            privacyBinding.txtPrivacy.post(FieldPostAction(this, privacyBinding, 1))
        } catch (e: Exception) {
            // Fall back to a plain click listener
            ViewExtensions.setOnClick(privacyBinding.txtPrivacy, ClickHandler(this, 3))
        }
    }

    override fun setupListeners() {
        val binding = _binding!!
        // The ClickHandler index tells the uses apart: 0 for back, 1 for create account, and 2 and
        // 3 for the two fallbacks in initViews.
        ViewExtensions.setOnClick(binding.backButton, ClickHandler(this, 0))
        ViewExtensions.setOnClick(binding.btnCreateAccount, ClickHandler(this, 1))

        // Each watcher gets the whole binding plus an index of 0, 1 or 2 in field order, so one
        // class serves all three fields.
        binding.edtEmail.addTextChangedListener(FieldTextWatcher(binding, 0))
        binding.edtPassword.addTextChangedListener(FieldTextWatcher(binding, 1))
        binding.edtPassword1.addTextChangedListener(FieldTextWatcher(binding, 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs every time the view is recreated, so coming back to this screen from
        // the back stack logs the event again.
        try {
            val bundle = Bundle()
            bundle.putString("sign_up_screen", "sign_up_screen")
            AnalyticsHolder.myFirebaseAnalytics.logEvent("sign_up_screen", bundle)
        } catch (e: Exception) {
            // Analytics failures are ignored
        }
    }
}
