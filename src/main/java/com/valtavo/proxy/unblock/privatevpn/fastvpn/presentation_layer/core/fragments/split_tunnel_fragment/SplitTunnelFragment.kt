/*
 * Shows installed apps with a toggle per app, a search box that filters the list, and a switch
 * that sets every app at once. When the view is created, the shared view model fetches the app
 * list; each state it emits goes to render, which refills the adapter's full and filtered lists
 * and saves the selection on a background thread. A row or switch toggle updates the adapter first
 * and then tells the view model. The window's bar colours change on attach, resume and pause, and
 * banner ads are shown after layout for users without premium.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.split_tunnel_fragment

import app.ui.fragment.BaseFragment
import app.util.BackPressRegistrar
import app.databinding.SplitTunnelBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import splittunnel.SplitTunnelUiState
import app.splittunnel.SplitTunnelViewModel
import adapters.SplitTunnelAdapter
import androidx.core.content.ContextCompat
import report.BannerReleaseTask
import app.connect.ConnectViewModel
import app.callback.ClickDispatcher
import app.callback.DispatchRunnable
import app.analytics.AnalyticsHolder
import app.extensions.hide
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton

class SplitTunnelFragment :
    BaseFragment<SplitTunnelBinding, SplitTunnelUiState, SplitTunnelViewModel>() {
  /**
   * Created in initViews; callbacks reach it through safe calls, so they do nothing while it is
   * null.
   */
  private var appsAdapter: SplitTunnelAdapter? = null
  override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SplitTunnelBinding = SplitTunnelBinding::inflate
  /**
   * Assigned in setupListeners and kept as a field.
   */
  private lateinit var switchAllListener: CompoundButton.OnCheckedChangeListener

  /**
   * Scoped to the activity, so the app list and lastState outlive this fragment and are shared
   * with other screens that use the same view model.
   */
  internal val viewModel: SplitTunnelViewModel by activityViewModels()
  override fun getViewModel() = viewModel

  private val connectViewModel: ConnectViewModel by activityViewModels()

  override fun initViews() {
    // The row is updated in the adapter first, then the change is passed to the view model by
    // the app's position in the full list (the shown list may be filtered).
    appsAdapter =
      SplitTunnelAdapter { position, isEnabled ->
          appsAdapter?.setApp(position, isEnabled)
          showLog("check_case: $isEnabled")
          // Example: with apps [A, B, C] and a search showing only C, position 0 maps to index 2.
          // indexOf returns the first equal entry, or -1 if none matches.
          viewModel.updateApps(appsAdapter!!.apps.indexOf(appsAdapter!!.filteredApps[position]))
          true
        }
    // The binding must already be inflated when initViews runs.
    this.binding!!.recyclerView.adapter = appsAdapter
  }

  override fun handleBackPress() {
    BackPressRegistrar.register(requireActivity()) {
        findNavController().navigateUp()
    }
  }

  override fun logScreenEvent() {
    // Any exception from the analytics call is swallowed, so logging cannot stop the screen from
    // opening.
    try {
      val bundle = Bundle()
      bundle.putString("split_tunnel_screen", "split_tunnel_screen")
      AnalyticsHolder.myFirebaseAnalytics.logEvent("split_tunnel_screen", bundle)
    } catch (_: Exception) {}
  }

  /**
   * Hides the loading view and replaces both adapter lists with state.appsList, so any current
   * search filter is dropped until the search text changes again.
   */
  override fun render(state: SplitTunnelUiState) {
    val binding = this.binding!!
    binding.loading.hide()
    appsAdapter?.let {
      it.filteredApps.apply {
        clear()
          it.apps.clear()
        addAll(state.appsList)
          it.apps.addAll(state.appsList)
      }
    }
    // Rebinds every row because both lists were replaced wholesale.
    appsAdapter?.notifyDataSetChanged()
    // The listener ignores a value equal to allAppsEnabled, so showing the stored state changes nothing.
    binding.switchAll.isChecked = viewModel.lastState.allAppsEnabled

    // Runs on every state emission, so each change that reaches render is saved.
    lifecycleScope.launch(Dispatchers.IO) {
        viewModel.saveSelectedApps()
    }
  }

  override fun setupListeners() {
    val binding = this.binding!!
    with(binding) {
      ViewExtensions.setOnClick(imgBack) {
          findNavController().navigateUp()
      }
      imgInfo.setOnClickListener(ClickDispatcher(2, this@SplitTunnelFragment, binding))
      // lastState is written before setAll and updateAllApps, so if the same value arrives again
      // during those calls, the listener ignores it.
      switchAllListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        val requestChange =
          isChecked != viewModel.lastState.allAppsEnabled &&
            viewModel.lastState.allAppsEnabled != isChecked
        if (requestChange) {
          viewModel.lastState.allAppsEnabled = isChecked
          appsAdapter?.setAll(isChecked)
          viewModel.updateAllApps(isChecked)
          showShortToast(if (isChecked) "All apps is selected" else "All apps is unselected")
        }
      }
        switchAll.setOnCheckedChangeListener(switchAllListener)
      btnDone.setOnClickListener {
          // Focus is cleared before leaving the screen.
          edtSearch.clearFocus()
          findNavController().navigateUp()
      }

      edtSearch.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          // Each keystroke sends the whole current text to the adapter's filter.
          appsAdapter?.filter?.filter(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {}
      })
    }
  }

  fun showBannerAds() {
    // This runs from a posted task, so the fragment may already be detached or its view destroyed
    // by then.
    if (!isAdded || binding == null) return
    val binding = this.binding!!
    // All three banner containers are hidden before the dispatched task runs.
    binding.adFrame.hide()
    binding.yandexBanner.hide()
    binding.adaptiveBannerLayout.hide()
    DispatchRunnable(13, this, requireActivity()).run()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // If there is no host activity, the window styling is skipped.
    val activity = activity ?: return
    val window = activity.window
    val background = ContextCompat.getDrawable(activity, R.drawable.main_gradient)

    // This flag is needed for the status and navigation bar colours below to take effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
    window.navigationBarColor = ContextCompat.getColor(activity, R.color.main)
    window.setBackgroundDrawable(background)
  }

  override fun onDestroyView() {
    super.onDestroyView()
      // The task is posted to the main looper, so it runs after onDestroyView has returned.
      android.os.Handler(Looper.getMainLooper()).post(BannerReleaseTask(17))
  }

  override fun onPause() {
    super.onPause()
    // Darkens the status bar while paused; onResume sets it back.
    requireActivity().window.statusBarColor =
      ContextCompat.getColor(requireContext(), R.color.mainDarker)
  }

  override fun onResume() {
    super.onResume()
    requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.main)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Uses viewModelScope, so fetching continues even if this view is destroyed; the result
    // arrives later through render.
    viewModel.viewModelScope.launch {
        viewModel.fetchInstalledApps()
    }
    // Banner ads are only set up for users without premium.
    if (!AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
        // The post defers showBannerAds until the view has been attached and laid out.
        view.post{
          showBannerAds()
        }
    }
  }

}
