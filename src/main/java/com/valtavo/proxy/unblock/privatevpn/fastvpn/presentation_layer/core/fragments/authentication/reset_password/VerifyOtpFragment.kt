/*
 * Lets the user enter a one-time code sent to an email address, submit it or ask for a new one,
 * and moves on according to the result. The email comes from the fragment arguments in onCreate.
 * Taps on verify or resend send a ResetPasswordRequest to AuthViewModel, and the AuthUiState
 * values that come back pass through render. render branches on VerifyState: VERIFY_OTP clears the
 * pin and restarts the countdown, RESET_PASSWORD_SCREEN hands a token to the new-password screen,
 * and SIGN_IN_SCREEN goes to login. TimerViewModel holds the countdown timer and a timerFinished
 * flow, which the view collects to swap the countdown text for the resend control.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.reset_password

import app.ui.fragment.BaseFragment
import app.analytics.AnalyticsHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import auth.AuthUiEvent
import auth.AuthUiState
import app.auth.AuthViewModel
import app.timer.CountDownTimerImpl
import auth.ErrorType
import auth.ResetPasswordRequest
import auth.TimerViewModel
import auth.VerifyState
import app.ui.fragment.BaseViewModel
import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import app.state.AppState
import app.databinding.VerifyOtpBinding
import kotlinx.coroutines.launch
import app.extensions.hide
import app.extensions.invisible
import app.extensions.show
import app.extensions.showMessage

class VerifyOtpFragment : BaseFragment<VerifyOtpBinding, AuthUiState, AuthViewModel>() {

    /**
     * Fragment-scoped through viewModels() and returned from getViewModel, so the verify and
     * resend calls go to the same instance that render's states belong to.
     */
    private val verifyOtpViewModel: AuthViewModel by viewModels()
    private val timerViewModel: TimerViewModel by viewModels()
    /**
     * Set from the "email" argument in onCreate and sent unchanged with every verify and resend
     * request; it stays empty if the argument is missing.
     */
    private var email:String=""

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VerifyOtpBinding = VerifyOtpBinding::inflate
    override fun getViewModel(): BaseViewModel {
        return verifyOtpViewModel
    }

    override fun initViews() {
        ViewExtensions.setTextGradient(
            binding!!.txtResend,
            ContextCompat.getColor(requireContext(), R.color.black),
            ContextCompat.getColor(requireContext(), R.color.black_50)
        )
    }

    /**
     * Loading shows the spinner, and every other handled state hides it again before changing the
     * rest of the view.
     */
    override fun render(uiState: AuthUiState) {
        when (uiState) {
            is AuthUiState.LoadingState -> {
                binding!!.loading.show()
            }
            is AuthUiState.SignUpStateSuccess -> {
                binding!!.loading.hide()
                when (uiState.uiState) {
                    VerifyState.VERIFY_OTP -> {
                        binding!!.apply {
                            btnVerify.alpha = 1f
                            btnVerify.isEnabled = true
                            txtCountdown.show()
                            txtResend.invisible()
                            txtError.hide()
                            pinView.setLineColor(ContextCompat.getColor(requireContext(), R.color.natural_dark_5))
                            // Clearing the text and putting the cursor at 0 lets a newly sent code
                            // be typed from the first box.
                            pinView.setText("")
                            pinView.setSelection(0)
                        }
                        // Restart the resend countdown.
                        timerViewModel.countDownTimer?.cancel()
                        // timerFinished is set through value and collected, as with a StateFlow,
                        // which emits only on change; leaving it true would hide the next
                        // countdown's finish from the collector in onViewCreated.
                        timerViewModel.timerFinished.value = false
                        // The value start() returns is stored so that timerViewModel.stop() or the
                        // next restart can cancel this timer.
                        timerViewModel.countDownTimer = CountDownTimerImpl(timerViewModel).start()
                    }
                    VerifyState.RESET_PASSWORD_SCREEN -> {
                        timerViewModel.stop()
                        activity?.let {
                            val bundle = Bundle().apply {
                                // In this state the success message field carries the token, which
                                // the new-password screen receives under the "token" key.
                                putString("token", uiState.message)
                            }
                            ViewExtensions.navigate(
                                this,
                                R.id.action_verifyOtpFragment_to_newPasswordFragment,
                                bundle
                            )
                        }
                    }
                    VerifyState.SIGN_IN_SCREEN -> {
                        // A verified sign-up code: the new account signs in next.
                        timerViewModel.stop()
                        activity?.showMessage(uiState.message)
                        ViewExtensions.navigate(this, R.id.loginFragment)
                    }
                    else -> {}
                }
            }
            is AuthUiState.ErrorState -> {
                binding!!.loading.hide()
                // No countdown runs after a failed request, so the resend control comes back.
                binding!!.txtCountdown.hide()
                binding!!.txtResend.show()
                // Both error types are handled the same way: the pin input is marked, the error text
                // is shown and the message is displayed.
                when (uiState.errorType) {
                    ErrorType.EMAIL_OTP -> {
                        binding!!.let { safeBinding ->
                            safeBinding.pinView.setLineColor(ContextCompat.getColor(requireContext(), R.color.natural_dark_1))
                            safeBinding.txtError.show()
                            activity?.let {
                                it.showMessage(uiState.message)
                            }
                        }
                    }

                    ErrorType.RESET_PASSWORD -> {
                        binding!!.let { safeBinding ->
                            safeBinding.pinView.setLineColor(ContextCompat.getColor(requireContext(), R.color.natural_dark_1))
                            safeBinding.txtError.show()
                            activity?.let {
                                it.showMessage(uiState.message)
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    override fun setupListeners() {
        binding!!.apply {

            ViewExtensions.setOnClick(backButton) { findNavController().navigateUp() }

            ViewExtensions.setOnClick(btnVerify) {
                // The countdown stops on every submit. It restarts when a VERIFY_OTP success
                // arrives; an error shows the resend control instead.
                timerViewModel.stop()
                verifyOtpViewModel.onEvent(
                    AuthUiEvent.VerifyOtpEvent(
                        email,
                        ResetPasswordRequest(
                            resend = false,
                            otp = binding!!.pinView.text.toString().toIntOrNull() ?: 0
                        )
                    )
                )
            }

            ViewExtensions.setOnClick(txtResend) {
                // Hidden at once so it cannot be tapped again while the resend runs. The
                // VERIFY_OTP success branch brings the countdown view back, an error this control.
                binding!!.txtResend.hide()
                // Resend calls resetPassword directly instead of going through onEvent, and marks
                // the request with resend = true.
                verifyOtpViewModel.resetPassword(
                    email,
                    ResetPasswordRequest(
                        resend = true,
                        otp = 1
                    )
                )
            }

            // Any edit removes the error look that the ErrorState branch put on the pin view.
            pinView.setOnPinTextChangedListener {
                txtError.hide()
                pinView.setLineColor(ContextCompat.getColor(requireContext(), R.color.natural_dark_5))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or null "email" value leaves email empty.
            email = it.getString("email") ?: ""
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Firebase
        try {
            val bundle = Bundle().apply {
                putString("verify_otp_screen", "verify_otp_screen")
            }
            AnalyticsHolder.myFirebaseAnalytics
                .logEvent("verify_otp_screen", bundle)
        } catch (e: Exception) {

        }

        // This flag is set when each view is created but cleared only in onDestroy, so it stays
        // true while the fragment sits on the back stack without a view.
        AppState.isVerifyOtpScreenActive = true

        // Collected in the view's lifecycleScope, so it ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only a true value changes the view; the false set before each restart leaves the
            // views as they are.
            timerViewModel.timerFinished.collect { finished ->
                if (finished) {
                    binding?.txtCountdown?.hide()
                    binding?.txtResend?.show()
                }
            }
        }
        // Restart the resend countdown.
        timerViewModel.countDownTimer?.cancel()
        // This runs on every view creation and cancels any timer the fragment-scoped view model
        // still holds from an earlier view.
        timerViewModel.timerFinished.value = false
        timerViewModel.countDownTimer = CountDownTimerImpl(timerViewModel).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppState.isVerifyOtpScreenActive = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping here ends the countdown together with the view; a recreated view starts a fresh
        // one in onViewCreated.
        timerViewModel.stop()
    }
}
