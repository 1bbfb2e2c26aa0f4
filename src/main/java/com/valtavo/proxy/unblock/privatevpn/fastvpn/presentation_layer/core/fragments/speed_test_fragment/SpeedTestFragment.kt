/*
 * Runs the network speed test screen. render maps each SpeedTestUiState from the view model onto
 * the ping, download and upload labels and a speedometer gauge. startTest checks the network,
 * resets any earlier run and launches the test coroutine on the IO dispatcher. isTesting stops a
 * second run while one is active, and IdleState clears it. Back press registers a callback, and
 * the companion runs the base back-press only while the view still exists. Ads load for users not
 * flagged premium, and a banner release task is posted when the view is destroyed.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.speed_test_fragment

import app.ui.fragment.BaseFragment
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsHolder

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import app.util.BackPressRegistrar

import app.ui.fragment.BaseViewModel

import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

import app.ui.account.CallbackDispatcher

import app.databinding.FragmentSpeedTestBinding

import app.dialogs.showRetryDialogDefault

import app.extensions.delayClick
import app.extensions.gone
import app.extensions.isNetworkAvailable
import app.extensions.visible

import report.BannerReleaseTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.settings.ActionRunner

import speedtest.SpeedTestBackPressCallback
import speedtest.DownloadState
import speedtest.DownloadingState
import speedtest.ErrorState
import speedtest.FinishedState
import speedtest.IdleState
import speedtest.SpeedTestAdsLoader
import speedtest.PingState
import speedtest.ResetCoroutine
import speedtest.SpeedTestClickAction
import speedtest.SpeedTestUiState
import speedtest.SpeedTestViewModel
import speedtest.StartTestCoroutine
import speedtest.TestStartedState
import speedtest.UploadState

class SpeedTestFragment :
    BaseFragment<FragmentSpeedTestBinding, SpeedTestUiState, SpeedTestViewModel>() {

    /**
     * Scoped to this fragment; the base class gets it through getViewModel and sends its states to
     * render.
     */
    private val viewModel: SpeedTestViewModel by viewModels()

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSpeedTestBinding =
        FragmentSpeedTestBinding::inflate

    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * Set after a test is launched and cleared by resetTest and by IdleState; while it is true,
     * startTest does nothing.
     */
    var isTesting = false

    override fun render(uiState: SpeedTestUiState) {
        when (uiState) {
            is PingState -> {
                binding!!.txtPing.text = uiState.value
            }

            is DownloadState -> {
                binding!!.txtDownloadSpeed.text = uiState.value
                // The label is already set, so a failing gauge update is swallowed without losing
                // the text.
                try {
                    binding!!.speedoMeter.speedTo(uiState.progress)
                } catch (_: Exception) {
                }
            }

            is UploadState -> {
                binding!!.txtUploadSpeed.text = uiState.value
                try {
                    // Upload progress drives the same gauge as download, so the needle restarts
                    // from its current position.
                    binding!!.speedoMeter.speedTo(uiState.progress)
                } catch (_: Exception) {
                }
            }

            is TestStartedState -> {
            }

            is IdleState -> {
                // Idle ends a run: the flag is cleared, the spinner hidden and the gauge dropped
                // to 0 in the grey idle colour.
                isTesting = false
                val testBinding = binding!!
                testBinding.progressBar.gone()
                val textColor = ContextCompat.getColor(testBinding.root.context, R.color.gray_scale_9)
                val speedoMeter = testBinding.speedoMeter
                speedoMeter.setProgressedTextColor(textColor)
                speedoMeter.speedTo(0f)
                val txtStatus = binding!!.txtStatus
                delayClick(CallbackDispatcher(21, txtStatus, this))
            }

            is DownloadingState -> {
                val speedoMeter = binding!!.speedoMeter
                speedoMeter.setProgressedTextColor(
                    ContextCompat.getColor(
                        binding!!.speedoMeter.context,
                        R.color.text_Secondary_color
                    )
                )
                // Changing isDownload alone does not redraw the gauge, so invalidate forces a
                // redraw in download mode.
                speedoMeter.isDownload = true
                speedoMeter.invalidate()
            }

            is FinishedState -> {
                val testBinding = binding!!
                testBinding.txtResultTitle.text = context?.getString(R.string.result)
                val textColor = ContextCompat.getColor(
                    binding!!.speedoMeter.context,
                    R.color.text_Secondary_color
                )
                val speedoMeter = testBinding.speedoMeter
                speedoMeter.setProgressedTextColor(textColor)
                // Finished turns download mode off on the gauge and redraws it with the result
                // colour.
                speedoMeter.isDownload = false
                speedoMeter.invalidate()
            }

            is ErrorState -> {
                binding!!.txtDetails.text = uiState.message
            }
        }
    }

    override fun initViews() {
        // Starting from resetTest means a newly created view shows placeholders and the view model
        // gets its reset coroutine.
        resetTest()
    }

    override fun setupListeners() {
        val testBinding = binding!!
        ViewExtensions.setOnClick(testBinding.txtStatus, SpeedTestClickAction(this, 0))
        ViewExtensions.setOnClick(testBinding.backButton, SpeedTestClickAction(this, 1))
    }

    fun resetTest() {
        isTesting = false
        with(binding!!) {
            txtPing.text = "-- ms"
            txtDownloadSpeed.text = "-- Mbps"
            txtUploadSpeed.text = "--Mbps"
            txtDetails.text = "--"
        }
        // viewModelScope runs on the main dispatcher and is tied to the view model, so the reset
        // outlives the view and stops only when the view model is cleared.
        viewModel.viewModelScope.launch(block = ResetCoroutine(viewModel, null))
    }

    override fun logScreenEvent() {
        try {
            val bundle = Bundle().apply {
                putString("speed_test_screen", "speed_test_screen")
            }
            AnalyticsHolder.myFirebaseAnalytics.logEvent("speed_test_screen", bundle)
        } catch (e: Exception) {
        }
    }

    fun startTest() {
        // A missing activity counts as no network and falls to the else branch.
        if (activity?.let { it.isNetworkAvailable() } == true) {
            if (!isTesting) {
                // resetTest stops and clears any earlier run, so it comes before the launch; it
                // also clears isTesting, so the flag is set after it.
                resetTest()
                // The test runs on Dispatchers.IO because it does network work; it is launched in
                // viewModelScope so it survives view recreation.
                viewModel.viewModelScope.launch(Dispatchers.IO, block = StartTestCoroutine(viewModel, null))
                isTesting = true
                val testBinding = binding!!
                testBinding.progressBar.visible()
                delayClick(ActionRunner(testBinding.txtStatus, 1))
            }
        } else {
            // Without a network, a retry dialog is shown, wired to action index 2 of
            // SpeedTestClickAction.
            activity?.showRetryDialogDefault(SpeedTestClickAction(this, 2))
        }
    }

    override fun handleBackPress() {
        // No callback is registered once the fragment is detached or its view is gone, so a late
        // back press does nothing here.
        if (isAdded && binding != null) {
            val appActivity = requireActivity()
            // Instead of calling super, this registers a callback with the activity; the base
            // behaviour is reached through proceedIfAttached.
            BackPressRegistrar.register(appActivity, SpeedTestBackPressCallback(this@SpeedTestFragment, 1))
        }
    }

    override fun onDestroyView() {
        // Posting to the main looper runs BannerReleaseTask after the current teardown has completed.
        Handler(Looper.getMainLooper()).post(BannerReleaseTask(15))
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen puts the status bar back to the toolbar colour; onResume sets it
        // again.
        requireActivity().window.statusBarColor = ContextCompat.getColor(
            requireContext(),
            R.color.toolBar_layout_bg_color
        )
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.app_background)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AppPreferences.prefs must be non-null here, or the `!!` throws.
        val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!

        if (!isPremium) {
            // lifecycleScope follows the fragment, not its view, so the ad loader is cancelled
            // when the fragment is destroyed.
            lifecycleScope.launch(block = SpeedTestAdsLoader(this, null))
        }
    }

    private fun superRequestAdAndProceed() {
        // `super` cannot be called from the companion, so this private wrapper exposes the base
        // handleBackPress to it.
        super.handleBackPress()
    }

    companion object {
        // Runs the base class flow only while the fragment still has its view.
        @JvmStatic
        fun proceedIfAttached(fragment: SpeedTestFragment) {
            // Checking both isAdded and binding avoids running the base flow after the view was
            // torn down, for example when a delayed callback arrives late.
            if (fragment.isAdded && fragment.binding != null) {
                fragment.superRequestAdAndProceed()
            }
        }
    }
}
