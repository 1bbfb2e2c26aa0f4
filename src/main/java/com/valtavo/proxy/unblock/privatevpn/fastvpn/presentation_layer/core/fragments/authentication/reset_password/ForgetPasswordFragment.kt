/*
 * Collects an email, asks AuthViewModel to send a reset code and, on success, opens
 * verificationFragment with that email in its arguments. render switches the loading indicator,
 * and errors appear both as a toast and as the email field's error. The back button pops to
 * connectFragment.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.reset_password

import app.ui.fragment.BaseFragment
import app.analytics.AnalyticsHolder.myFirebaseAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import auth.AuthUiState
import app.auth.AuthViewModel
import auth.AuthUiState.ErrorState
import auth.AuthUiState.LoadingState
import auth.AuthUiState.SignUpStateSuccess
import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import app.databinding.ForgetPasswordBinding
import app.extensions.hide
import app.extensions.show
import app.extensions.showToast
import watchers.ForgetTextWatcher

class ForgetPasswordFragment :
  BaseFragment<ForgetPasswordBinding, AuthUiState, AuthViewModel>() {

  override fun createBindingInflater(): (
    inflater: LayoutInflater,
    container: ViewGroup?,
    attachToParent: Boolean,
  ) -> ForgetPasswordBinding = ForgetPasswordBinding::inflate

  /**
   * The AuthViewModel is scoped to this fragment, so a new instance of the screen starts with a
   * fresh one.
   */
  internal val viewModel: AuthViewModel by viewModels()
  override fun getViewModel() = viewModel

  override fun render(uiState: AuthUiState) {

    when (uiState) {
      is LoadingState -> {
        binding!!.loading.show()
      }

      is SignUpStateSuccess -> {
        binding!!.loading.hide()
        // The email comes from the success state, not from the input field, and is passed under
        // the "email" key.
        val email = uiState.email
        ViewExtensions.navigate(
          this,
          R.id.verificationFragment,
          Bundle().apply {
            putString("email", email)
          },
        )
      }

      is ErrorState -> {
        binding!!.loading.hide()
        val error = uiState.message
        activity?.showToast(error)
        // The same message is shown as a toast and set on the email field.
        binding!!.edtEmail.error = error
      }

      else -> Unit
    }
  }

  override fun setupListeners() {
    ViewExtensions.setOnClick(binding!!.backButton) {
      // Returns to the home screen (connectFragment) and keeps it on the stack.
      binding!!.root.findNavController().popBackStack(R.id.connectFragment, false)
    }
    ViewExtensions.setOnClick(binding!!.btnSendOTP) {
      // Surrounding spaces are trimmed before the email is sent.
      viewModel.forgetPassword(binding!!.edtEmail.text.toString().trim())
    }
    binding!!.edtEmail.addTextChangedListener(
      ForgetTextWatcher(binding!!, 0),
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Analytics errors are swallowed so screen setup continues.
    try {
      myFirebaseAnalytics.logEvent(
        "forget_password_screen",
        Bundle().apply {
          putString("forget_password_screen", "forget_password_screen")
        },
      )
    } catch (e: Exception) {
      // Analytics failures are ignored
    }
  }
}
