/*
 * Shows the signed-in account: the name and email stored in AppPreferences, a collapsible list of
 * login sessions, and buttons for sign-out, account deletion, restoring purchases and upgrading.
 * onViewCreated logs an analytics event and requests the sessions, and AuthViewModel then emits
 * AuthUiState values that render turns into loading, toast, list or navigation changes. The
 * session list is reordered so the entry named after the stored deviceName comes first. The count
 * line shows the list size against 5 for premium users or 1 otherwise. Restoring purchases goes to
 * the activity-scoped BillingViewModel, which other fragments of the same activity share.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.account

import app.ui.fragment.BaseFragment
import app.ui.account.AccountActionListener
import app.ui.account.DevicesAdapter
import app.analytics.AnalyticsHolder.myFirebaseAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import auth.AccountType
import auth.AuthUiState
import app.auth.AuthViewModel
import auth.AuthUiState.ErrorState
import auth.AuthUiState.LoadingState
import auth.AuthUiState.SessionsLoadedState
import auth.AuthUiState.SignUpStateSuccess
import billing.BillingViewModel
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import app.databinding.AccountBinding
import app.extensions.copyToClipboard
import app.extensions.hide
import app.extensions.show
import app.extensions.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountFragment : BaseFragment<AccountBinding, AuthUiState, AuthViewModel>() {

  /* ---------------- VIEWMODELS ---------------- */

  internal val viewModel: AuthViewModel by viewModels<AuthViewModel>()
  override fun getViewModel() = viewModel
  /**
   * activityViewModels gives every fragment in the hosting activity the same BillingViewModel
   * instance.
   */
  private val sharedViewModel: BillingViewModel by activityViewModels<BillingViewModel>()

  /* ---------------- ADAPTER ---------------- */

  private val devicesAdapter: DevicesAdapter by lazy {
    // Built on first access, which happens in initViews. The value returned by invoking the
    // listener is cast to DevicesAdapter, so any other return type throws ClassCastException here.
    AccountActionListener(this, 0)() as DevicesAdapter
  }

  /* ---------------- BINDING ---------------- */

  override fun createBindingInflater(): (
    LayoutInflater,
    ViewGroup?,
    Boolean,
  ) -> AccountBinding = AccountBinding::inflate

  override fun onInit() {
    // Nothing to initialize here.
  }

  /* ---------------- VIEW SETUP ---------------- */

  override fun initViews() {

    binding!!.txtUserName.text =
      AppPreferences.prefs?.getString("userName", "")

    binding!!.txtUserId.text =
      AppPreferences.prefs?.getString("userEmail", "")

    // Assigning the adapter here is the first access, so it is created at this point;
    // LinearLayoutManager lays the sessions out as a vertical list.
    binding!!.devicesRecycler.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = devicesAdapter
    }

    // Gradient text color
    ViewExtensions.setTextGradient(
      binding!!.txtPackageUpgrade,
      ContextCompat.getColor(requireContext(), R.color.gradientStart),
      ContextCompat.getColor(requireContext(), R.color.gradientEnd),
    )
  }

  /* ---------------- STATE RENDER ---------------- */

  override fun render(uiState: AuthUiState) {

    // States not matched below fall to the else branch and change nothing.
    when (uiState) {

      is LoadingState -> {
        binding!!.loading.show()
      }

      is SignUpStateSuccess -> {

        hideLoading()

        // The code picks the follow-up: LOGIN reloads the session list, while LOGOUT and DELETE
        // show a toast and then leave through the same navigation call.
        when (uiState.code) {

          AccountType.LOGIN -> {
            fetchLoginSessions()
          }

          AccountType.LOGOUT -> {
            activity?.showToast(
              getString(R.string.logout_successful),
            )
            ViewExtensions.navigatePoppingUpTo(this, R.id.settingsFragment, R.id.connectFragment, null)
          }

          AccountType.DELETE -> {
            activity?.showToast(
              getString(R.string.delete_account_successful),
            )
            ViewExtensions.navigatePoppingUpTo(this, R.id.settingsFragment, R.id.connectFragment, null)
          }

          else -> Unit
        }
      }

      is SessionsLoadedState -> {

        hideLoading()

        // A null response or null data skips the whole block, so the previous list and count stay
        // on screen. toMutableList works on a new list, so reordering leaves the response's list
        // untouched.
        uiState.response
          ?.data
          ?.toMutableList()
          ?.let { sessions ->

            // Move this device's session to the top of the list
            val matchIndex =
              sessions.indexOfFirst { item ->
                item.name == AppPreferences.prefs?.getString("deviceName", "")
              }

            // Example: with sessions [A, B, C] and deviceName matching C at index 2, removeAt(2)
            // then add(0) gives [C, A, B]. A match already at index 0, or no match (-1), leaves
            // the order as is.
            if (matchIndex != -1 && matchIndex != 0) {

              val itemToMove =
                sessions.removeAt(matchIndex)

              sessions.add(0, itemToMove)
            }

            // Example: 3 sessions for a premium user formats devices_count with 3 and 5; for a
            // non-premium user it uses 3 and 1.
            binding!!.txtDevicesCount.text =
              context?.getString(
                R.string.devices_count,
                sessions.size,
                if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) 5 else 1,
              )

            devicesAdapter.devicesList = sessions
            // The whole list is replaced, so the full data set is redrawn rather than single
            // items.
            devicesAdapter.notifyDataSetChanged()
          }
      }

      is ErrorState -> {

        hideLoading()

        val message = uiState.message

        activity?.showToast(message)

        // Session expiry is detected only by matching the message text to this string resource, so
        // any other wording only shows the toast and stays on this screen.
        if (
          message ==
          context?.getString(R.string.your_session_expired_please_login)
        ) {
          ViewExtensions.navigatePoppingUpTo(this, R.id.settingsFragment, R.id.connectFragment, null)
        }
      }

      else -> Unit
    }
  }

  /* ---------------- CLICK LISTENERS ---------------- */

  override fun setupListeners() {

    // The count text and the arrow both toggle the same list.
    ViewExtensions.setOnClick(binding!!.txtDevicesCount) {
      toggleDevicesList()
    }

    ViewExtensions.setOnClick(binding!!.imgDevicesArrow) {
      toggleDevicesList()
    }

    ViewExtensions.setOnClick(binding!!.backButton) {
      // Pops every destination above the home screen (connectFragment) and keeps it on the stack.
      binding!!.root.findNavController().popBackStack(
        R.id.connectFragment,
        false,
      )
    }

    ViewExtensions.setOnClick(binding!!.btnDeleteAccount) {
      AccountActionListener(this, 7)()
    }

    ViewExtensions.setOnClick(binding!!.btnSignOut) {
      AccountActionListener(this, 8)()
    }

    ViewExtensions.setOnClick(binding!!.btnRestorePurchase) {
      sharedViewModel.restore()
    }

    ViewExtensions.setOnClick(binding!!.txtPackageUpgrade) {

      // The subscription screen receives fromMain set to false.
      val bundle = Bundle().apply {
        putBoolean("fromMain", false)
      }

      binding!!.root.findNavController().navigate(
        R.id.action_accountFragment_to_subscriptionFragment,
        bundle,
      )
    }

    ViewExtensions.setOnClick(binding!!.imgSubClose) {
      binding!!.layoutPackageUpgrade.hide()
    }

    ViewExtensions.setOnClick(binding!!.txtUserId) {
      // Copies whatever text the email field currently shows.
      copyToClipboard(binding!!.txtUserId.text.toString())
    }
  }

  /* ---------------- UI HELPERS ---------------- */

  fun toggleDevicesList() {

    val recycler = binding!!.devicesRecycler
    val arrow = binding!!.imgDevicesArrow

    // Only VISIBLE counts as open, so GONE or INVISIBLE both lead to showing the list and turning
    // the arrow to 180 degrees.
    if (recycler.visibility == View.VISIBLE) {

      arrow.rotation = 0f
      recycler.hide()
    } else {

      arrow.rotation = 180f
      recycler.show()
    }
  }

  fun hideLoading() {
    binding!!.loading.hide()
  }

  fun showLoading() {
    binding!!.loading.show()
  }

  /* ---------------- API ---------------- */

  fun fetchLoginSessions() {

    // The stored loginToken is prefixed with "Bearer " to build the header value.
    val token =
      "Bearer ${
        AppPreferences.prefs?.getString(
          "loginToken",
          "",
        )
      }"

    // Runs on viewModelScope with Dispatchers.IO, so the request is off the main thread and is not
    // cancelled with the view. Results come back only through render.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
      viewModel.viewModelsLoginSessions(token)
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Any exception from logging is swallowed so it cannot stop the session fetch below.
    try {

      myFirebaseAnalytics.logEvent(
        "account_screen",
        Bundle().apply {
          putString("account_screen", "account_screen")
        },
      )
    } catch (e: Exception) {
      // Analytics failures are ignored
    }

    // Sessions are requested each time the view is created, including on return from the
    // subscription screen.
    fetchLoginSessions()
  }
}
