/*
 * Sets a new password using a token taken from the navigation arguments. The reset button sends
 * both trimmed password fields plus that token to AuthViewModel.resetPassword. render shows
 * loading; on success it shows a toast and opens loginFragment. On error it shows a toast and
 * outlines one field in red, chosen by the exact message text. Each password field gets its own
 * PasswordTextWatcher, built with index 0 or 1.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.reset_password

import app.ui.fragment.BaseFragment
import app.analytics.AnalyticsHolder.myFirebaseAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import auth.AuthUiState
import app.auth.AuthViewModel
import auth.AuthUiState.ErrorState
import auth.AuthUiState.LoadingState
import auth.AuthUiState.SignUpStateSuccess
import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import app.databinding.ResetPasswordBinding
import app.extensions.hide
import app.extensions.show
import app.extensions.showToast
import password.PasswordTextWatcher

class ResetPasswordFragment :
  BaseFragment<ResetPasswordBinding, AuthUiState, AuthViewModel>() {

  override fun createBindingInflater(): (
    inflater: LayoutInflater,
    container: ViewGroup?,
    attachToParent: Boolean,
  ) -> ResetPasswordBinding = ResetPasswordBinding::inflate

  internal val viewModel: AuthViewModel by viewModels()
  override fun getViewModel() = viewModel

  /**
   * Holds the reset token from the arguments; it falls back to an empty string when the argument
   * is absent.
   */
  private var token: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // onCreate comes before view creation in the fragment lifecycle, so the token is set before
    // the reset button can be clicked.
    token = arguments?.getString("token") ?: ""
  }

  override fun setupListeners() {
    ViewExtensions.setOnClick(binding!!.backButton) {
      binding!!.root.findNavController().popBackStack(R.id.connectFragment, false)
    }
    ViewExtensions.setOnClick(binding!!.btnResetPassword) {
      // Arguments go in order: first password field, second field, then the token.
      viewModel.resetPassword(
        binding!!.edtPassword.text.toString().trim(),
        binding!!.edtPassword1.text.toString().trim(),
        token,
      )
    }
    binding!!.edtPassword.addTextChangedListener(PasswordTextWatcher(binding!!, 0))
    binding!!.edtPassword1.addTextChangedListener(PasswordTextWatcher(binding!!, 1))
  }

  override fun render(uiState: AuthUiState) {

    when (uiState) {
      is LoadingState -> {
        binding!!.loading.show()
      }

      is SignUpStateSuccess -> {
        binding!!.loading.hide()
        activity?.showToast(getString(R.string.reset_password_successfully_u))
        // A successful reset sends the user on to the login screen.
        ViewExtensions.navigate(this, R.id.loginFragment)
      }

      is ErrorState -> {
        binding!!.loading.hide()
        val error = uiState.message
        activity?.showToast(error)
        // If the fragment has no context, the toast is the only feedback. Inside apply, this is
        // the Context, so getString and getDrawable use it.
        context?.apply {
          // Example: a password-mismatch or fill-all message marks the first field, tilPassword. A
          // same-password message marks the second field, tilPassword1. Any other message only
          // shows the toast.
          if (error == getString(R.string.error_fill_all) ||
            error == getString(R.string.error_password_mismatch)
          ) {
            binding!!.tilPassword.background =
              ContextCompat.getDrawable(this, R.drawable.bg_error_stroke)
            binding!!.tilPassword.error = error
          } else if (error == getString(R.string.error_same_password)) {
            binding!!.tilPassword1.background =
              ContextCompat.getDrawable(this, R.drawable.bg_error_stroke)
            binding!!.tilPassword1.error = error
          }
        }
      }

      else -> Unit
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Analytics errors are swallowed so the screen still opens.
    try {
      myFirebaseAnalytics.logEvent(
        "reset_password_screen",
        Bundle().apply {
          putString("reset_password_screen", "reset_password_screen")
        },
      )
    } catch (e: Exception) {
      // Analytics failures are ignored
    }
  }
}
