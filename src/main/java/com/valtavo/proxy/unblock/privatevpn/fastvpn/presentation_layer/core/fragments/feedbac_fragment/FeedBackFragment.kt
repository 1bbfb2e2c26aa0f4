/*
 * Builds a feedback screen that lets the user report a problem category by tapping one of seven
 * option buttons, and shuffles six of them into random order each time the views are set up. Each
 * button gets a click handler in setupObservers that sends a FeedbackModel built from the button's
 * text, and then a second handler in setupListeners that wraps a FeedbackClickAction given the
 * fragment and an index. Sending goes through sendFeedback, which checks connectivity, runs the
 * view model's sendFeedback in the activity's coroutine scope and passes its string result to a
 * callback. The status bar colour is switched on resume and pause, so this screen has its own
 * colour while it is visible.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.feedbac_fragment

import app.ui.fragment.BaseFragment
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.FeedBackType

import app.connect.ConnectViewModel

import app.databinding.FragmentFeedbackBinding

import app.feedback.FeedbackClickAction
import app.feedback.FeedbackViewModel
import com.bumptech.glide.AppPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.extensions.isNetworkAvailable

import app.dialogs.showRetryDialogDefault
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

class FeedBackFragment :
    BaseFragment<FragmentFeedbackBinding, Any?, FeedbackViewModel>() {
    private val feedbackViewModel: FeedbackViewModel by viewModels()
    val connectViewModel: ConnectViewModel by activityViewModels()

    override fun createBindingInflater() = FragmentFeedbackBinding::inflate

    override fun initViews() {
        // Shuffle the feedback options, keeping "Other" at the end
        try {
            // The cast throws if the row's first child is not a LinearLayout, and the catch below
            // then swallows it, so the options keep their layout order.
            val parentTableRow = binding!!.boxes.getChildAt(0) as LinearLayout
            val viewsList = listOf(
                binding!!.btnAppCrashes,
                binding!!.btnConnectivityIssue,
                binding!!.btnPurchase,
                binding!!.btnMissServer,
                binding!!.btnAds,
                binding!!.btnProtocol,
            )
            // shuffled returns a new list in random order, so the order changes every time
            // initViews runs.
            val shuffledViews = viewsList.shuffled()
            // Each view must be detached before addView can attach it again. Any child of the row
            // that is not one of the seven buttons is dropped here for good.
            parentTableRow.removeAllViews()
            for (view in shuffledViews) {
                parentTableRow.addView(view)
            }
            parentTableRow.addView(binding!!.btnOther)
        } catch (_: Exception) {
        }
    }

    override fun getViewModel(): FeedbackViewModel = feedbackViewModel

    override fun setupObservers() {
        binding!!.apply {
            // Every option sends the button's visible text as the type, with empty description and
            // contact details, and a no-op callback, so the returned string is thrown away.
            ViewExtensions.setOnClick(btnMissServer) {
                sendFeedback(
                    FeedbackModel(
                        type = btnMissServer.text.toString(),
                        description = "",
                        contactDetails = ""
                    ),
                    FeedBackType.MISS_SERVER
                ) {}
            }
            ViewExtensions.setOnClick(btnAds) {
                sendFeedback(
                    FeedbackModel(
                        type = btnAds.text.toString(),
                        description = "",
                        contactDetails = ""
                    ),
                    FeedBackType.ADS
                ) {}
            }
            ViewExtensions.setOnClick(btnPurchase) {
                sendFeedback(
                    FeedbackModel(
                        type = btnPurchase.text.toString(),
                        description = "",
                        contactDetails = ""
                    ),
                    FeedBackType.PURCHASE
                ) {}
            }
            ViewExtensions.setOnClick(btnAppCrashes) {
                sendFeedback(
                    FeedbackModel(
                        type = btnAppCrashes.text.toString(),
                        description = "",
                        contactDetails = ""
                    ),
                    FeedBackType.APP_CRASHES
                ) {}
            }
            ViewExtensions.setOnClick(btnOther) {
                sendFeedback(
                    FeedbackModel(
                        type = btnOther.text.toString(),
                        description = "",
                        contactDetails = ""
                    ),
                    FeedBackType.OTHER
                ) {}
            }
            ViewExtensions.setOnClick(btnConnectivityIssue) {
                sendFeedback(
                    FeedbackModel(
                        type = btnConnectivityIssue.text.toString(),
                        description = "",
                        contactDetails = ""
                    ),
                    FeedBackType.CONNECTIVITY_ISSUE
                ) {}
            }
            ViewExtensions.setOnClick(btnProtocol) {
                sendFeedback(
                    FeedbackModel(
                        type = btnProtocol.text.toString(),
                        description = "",
                        contactDetails = ""
                    ),
                    FeedBackType.PROTOCOL
                ) {}
            }
            ViewExtensions.setOnClick(backButton) {
                navigateBack()
            }
        }
    }

    /** Runs after setupObservers: each option first opens its form (FeedbackClickAction), which sends. */
    override fun setupListeners() {
        binding!!.apply {
            // The list index becomes the action code, counted from this list and not from the
            // shuffled display order: btnMissServer is 0, btnAds is 1 and btnProtocol is 6.
            // Reordering this list changes which action each button gets.
            listOf(btnMissServer, btnAds, btnPurchase, btnAppCrashes, btnOther, btnConnectivityIssue, btnProtocol)
                .forEachIndexed { action, button -> ViewExtensions.setOnClick(button, FeedbackClickAction(this@FeedBackFragment, action)) }
        }
    }

    /**
     * Returns the same instance as getViewModel.
     */
    fun viewModel(): FeedbackViewModel = feedbackViewModel

    /**
     * Returns the AppPreferences object itself, not a copy of any values.
     */
    fun preferences(): AppPreferences = AppPreferences

    /** Back to the previous screen (the app has one activity). */
    fun navigateBack() = ViewExtensions.navigateUp(this)

    /**
     * Sends immediately when online and hands the backend's answer to onInternet on the main
     * thread. When offline, a dialog is shown and the send is tried again only in its callback.
     */
    fun sendFeedback(data: FeedbackModel, type: FeedBackType?, onInternet: (String) -> Unit) {
        // With no attached activity the call returns at once and nothing is sent or retried.
        val host = activity ?: return
        if (isNetworkAvailable(host)) {
            // The activity's scope is used, not the fragment's, so the send keeps running after
            // this fragment leaves. It is cancelled only when the activity is destroyed.
            host.lifecycleScope.launch {
                onInternet(getViewModel().sendFeedback(data))
            }
        } else {
            // The retry calls the whole method again, so a device that is still offline gets
            // another dialog. The type argument is only carried through to that retry.
            host.showRetryDialogDefault {
                sendFeedback(data, type, onInternet)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.apply {
            window.statusBarColor =
                ContextCompat.getColor(this@apply, R.color.white)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            window.statusBarColor =
                ContextCompat.getColor(this@apply, R.color.app_background)
        }
    }
}
