/*
 * Server picker screen: tabbed server lists in a ViewPager, a search field, banners and a feedback
 * sender. Its view model is the activity-scoped ConnectViewModel, the one LocationFragment also
 * uses, so the selection state lives beyond this screen. Banners are shown by posting
 * ServerAdsRunnable from onViewCreated, onResume and setBannerVisible(true), and are hidden
 * directly by setBannerVisible(false). Feedback is sent only when online; otherwise a retry dialog
 * resends the same model.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.server_selection_fragment

import app.ui.fragment.BaseFragment
import app.server.picker.ServerTabsAdapter
import ads.AdViewStore
import app.analytics.AnalyticsHolder
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.account.CallbackDispatcher
import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import app.connect.ConnectViewModel
import app.connect.ServerUiState
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.AllServerBinding
import app.feedback.FeedbackViewModel
import kotlinx.coroutines.launch
import app.dialogs.showRetryDialogDefault
import report.BannerReleaseTask
import ui.servers.SearchToggleAction
import servers.SearchTouchListener
import ui.servers.ServerAdsRunnable
import servers.ServerClickHandler
import servers.RequestAddedJob
import app.extensions.hide
import app.extensions.isOnline
import watchers.ForgetTextWatcher
import w6.YandexBannerStore

@AndroidEntryPoint
class ServersFragment : BaseFragment<AllServerBinding, ServerUiState, ConnectViewModel>() {

    /**
     * Null until initViews creates it.
     */
    var pagerAdapter: ServerTabsAdapter? = null

    private val feedbackViewModel: FeedbackViewModel by viewModels()
    val serversViewModel by activityViewModels<ConnectViewModel>()
    /**
     * This screen's own state is the shared activity-scoped instance, not a fragment-scoped one.
     */
    override fun getViewModel(): ConnectViewModel = serversViewModel

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> AllServerBinding =
        AllServerBinding::inflate

    override fun initViews() {
        val binding = binding!!
        // The child fragment manager ties the tab pages to this fragment's lifecycle.
        pagerAdapter = ServerTabsAdapter(binding.root.context, childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        // The tabs are filled from the adapter's page titles and kept in step with swipes.
        binding.serverTypeTabs.setupWithViewPager(binding.viewPager)
        // Up to two pages on each side of the current one stay created, so switching tabs does not
        // rebuild them.
        binding.viewPager.offscreenPageLimit = 2
    }

    override fun logScreenEvent() {
        try {
            val bundle = Bundle()
            bundle.putString("servers_screen", "servers_screen")
            AnalyticsHolder.myFirebaseAnalytics.logEvent("servers_screen", bundle)
        } catch (e: Exception) {
        }
    }

    override fun setupListeners() {
        // Back button
        val binding = binding!!
        ViewExtensions.setOnClick(binding.backButton, ServerClickHandler(this, 0))
        ViewExtensions.setOnClick(binding.location, ServerClickHandler(this, 1))
        ViewExtensions.setOnClick(binding.search, SearchToggleAction(binding, this))
        ViewExtensions.setOnClick(binding.cancel, SearchToggleAction(this, binding))
        binding.edtSearch.addTextChangedListener(ForgetTextWatcher(this, 2))
        binding.edtSearch.setOnTouchListener(SearchTouchListener(binding, this))
    }


    fun onStateChanged(show: Boolean) = setBannerVisible(show)

    /**
     * Hiding can run after the view is destroyed, when binding!! throws; the catch turns that into
     * a no-op.
     */
    fun setBannerVisible(visible: Boolean) {
        if (visible) {
            // Posted so the banner work runs after pending layout, and only if the view still
            // exists.
            view?.post(ServerAdsRunnable(this, 1)) // Show Again
        } else {
            try { // Hide
                with(binding!!) {
                    adaptiveBannerLayout.hide()
                    yandexBanner.hide()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set at attach, where requireContext no longer throws; onPause later switches the colour
        // to DREAM_050.
        activity?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.neonBlue)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posted to the main looper, so it runs after onDestroyView returns.
        Handler(Looper.getMainLooper()).post(BannerReleaseTask(14))

        try {
            if (isAdded && _binding != null) {
                binding!!.adaptiveBannerLayout.removeAllViews()
            }
        } catch (e: Exception) {
        }
        // Clear static references, the banner callbacks too: they hold this fragment
        AdViewStore.bannerAdView = null
        AdViewStore.onLoaded = null
        YandexBannerStore.onLoaded = null
    }

    override fun onPause() {
        super.onPause()
        activity?.let { act ->
            act.window?.statusBarColor = ContextCompat.getColor(act, R.color.DREAM_050)
        }
    }

    override fun onResume() {
        super.onResume()
        // Posted on the window's decor view; nothing is posted if the fragment has no activity.
        activity?.window?.decorView?.post(ServerAdsRunnable(this, 0))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post(ServerAdsRunnable(this@ServersFragment, 2))
    }

    fun sendFeedback(feedbackModel: FeedbackModel) {
        activity?.let { act ->
            if (act.isOnline()) {
                // The follow-up job runs in the activity's lifecycleScope, so it is tied to the
                // activity rather than to this fragment's view.
                feedbackViewModel.submitFeedback(feedbackModel)
                act.lifecycleScope.launch(block = RequestAddedJob(this@ServersFragment, null))
            } else {
                // The retry callback dispatches again with the same feedbackModel, so no input is
                // lost.
                act.showRetryDialogDefault { CallbackDispatcher(15, this, feedbackModel)() }
            }
        }
    }
}
