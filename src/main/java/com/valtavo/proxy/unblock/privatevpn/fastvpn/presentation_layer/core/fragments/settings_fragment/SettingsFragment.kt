/*
 * Builds the settings screen: it shows the app version, underlines the privacy and terms links,
 * and shows or hides the premium card, subscription management and restore-purchase views. That
 * choice comes from the billing LiveData and a stored "premium_user" flag. The premium LiveData is
 * watched for the view's lifetime through a SettingsCallback. Each tappable view gets its own
 * action object carrying this fragment, or the binding, and a distinct integer. The status bar
 * colour changes on attach and pause, and an analytics event is logged when the view is created.
 * The companion gives outside code a way to run the base class's back-press handling.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.settings_fragment

import app.ui.fragment.BaseFragment
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsHolder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import app.ui.fragment.BaseViewModel

import billing.BillingViewModel

import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

import app.databinding.SettingsBinding

import app.extensions.gone
import app.extensions.visible

import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.LongRef

import listeners.MultiTapClickListener

import app.navigation.fragment.FunctionObserver
import app.settings.ActionRunner
import app.settings.SettingsCallback
import app.settings.SettingsClickAction
import settings.SettingsViewModel

import uitasks.PostedAction

class SettingsFragment :
    BaseFragment<SettingsBinding, Any, SettingsViewModel>() {

    /**
     * Scoped to this fragment, and handed to the base class through getViewModel.
     */
    private val settingsViewModel: SettingsViewModel by viewModels()
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SettingsBinding =
        SettingsBinding::inflate
    override fun getViewModel(): BaseViewModel = settingsViewModel
    var isSubscribed = false
    /**
     * Scoped to the activity, so every fragment of the host activity shares this BillingViewModel
     * and sees the same purchase state.
     */
    val premiumViewModel: BillingViewModel by activityViewModels()
    /** What the store last answered: true while a purchase is held. */
    private val isPremiumUser: Boolean get() = premiumViewModel.mergedLiveData.value == true

    override fun setupObservers() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // callbacks stop once the binding is gone.
        premiumViewModel.mergedLiveData.observe(viewLifecycleOwner, FunctionObserver(SettingsCallback(this, 3)))
    }

    override fun initViews() {
        val settingsBinding = binding!!
        try {
            // getPackageInfo throws if the package lookup fails, which is why it sits inside the
            // try.
            settingsBinding.txtAppVersion.text = getString(
                R.string.app_version,
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
            )
        } catch (e: Exception) {
            // If the lookup fails, a fixed version string is shown so the label is never empty.
            settingsBinding.txtAppVersion.text = getString(R.string.app_version, "2.4.2")
        }
        // Wrapping the text in <u> and parsing it with Html.fromHtml (flag 0, legacy mode) gives
        // an underlined label without a custom span.
        settingsBinding.btnPrivacy.text = Html.fromHtml("<u>${getString(R.string.privacy_policy_value)}</u>", 0)
        val termsText: Spanned = Html.fromHtml("<u>${getString(R.string.terms_of_service)}</u>", 0)
        settingsBinding.btnTerms.text = termsText
        val currentBinding = binding!!
        if (isAdded && binding != null) {
            // A null LiveData value, meaning the store has not answered yet, counts as
            // non-premium, so the else branch runs.
            if (isPremiumUser) {
                // A premium user sees none of the three purchase-related views.
                currentBinding.cardPremium.gone()
                currentBinding.manageSubscriptions.gone()
                currentBinding.btnRestorePurchase.gone()
            } else {
                // A non-premium user can always manage or restore purchases, but the card can
                // still be hidden by the stored flag below.
                currentBinding.manageSubscriptions.visible()
                currentBinding.btnRestorePurchase.visible()
                // AppPreferences.prefs must be set before this runs; a null there throws on the
                // `!!`.
                val cardPremium: View = currentBinding.cardPremium
                // Premium card is hidden once the stored preference marks the user as premium
                cardPremium.visibility =
                    if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) View.GONE else View.VISIBLE
            }
        }
    }

    override fun setupListeners() {
        val settingsBinding = binding!!
        ViewExtensions.setOnClick(settingsBinding.imgClose, SettingsClickAction(this, 0))
        val txtTitle = settingsBinding.txtTitle
        val onMultiTap = SettingsCallback(this, 5)
        // Tap state kept across clicks so the title reacts to repeated taps
        val tapCount = IntRef()
        // Each call to setupListeners makes new IntRef/LongRef holders, so the tap count and last
        // tap time start fresh whenever listeners are set up again.
        val lastTapTime = LongRef()
        txtTitle.setOnClickListener(MultiTapClickListener(lastTapTime, tapCount, onMultiTap, txtTitle))
        ViewExtensions.setOnClick(settingsBinding.cardPremium, SettingsClickAction(this, 1))
        ViewExtensions.setOnClick(settingsBinding.btnLanguage, SettingsClickAction(this, 2))
        ViewExtensions.setOnClick(settingsBinding.manageSubscriptions, SettingsClickAction(this, 3))
        ViewExtensions.setOnClick(settingsBinding.btnInternetSpeed, SettingsClickAction(this, 4))
        ViewExtensions.setOnClick(settingsBinding.btnCurrentLocation, SettingsClickAction(this, 5))
        ViewExtensions.setOnClick(settingsBinding.btnSplitTunneling, SettingsClickAction(this, 6))
        // Share is the only action built from the binding instead of the fragment.
        ViewExtensions.setOnClick(settingsBinding.btnShare, ActionRunner(settingsBinding, 0))
        ViewExtensions.setOnClick(settingsBinding.btnPrivacy, SettingsClickAction(this, 7))
        ViewExtensions.setOnClick(settingsBinding.btnTerms, SettingsClickAction(this, 8))
        ViewExtensions.setOnClick(settingsBinding.btnReportUs, SettingsClickAction(this, 12))
        // btnOptional is nullable in the generated binding, so it exists only in some layout
        // variants and gets a listener only when present.
        settingsBinding.btnOptional?.let { ViewExtensions.setOnClick(it, SettingsClickAction(this, 13)) }
        ViewExtensions.setOnClick(settingsBinding.btnRateUs, SettingsClickAction(this, 14))
        ViewExtensions.setOnClick(settingsBinding.btnSignIn, SettingsClickAction(this, 15))
        ViewExtensions.setOnClick(settingsBinding.btnMyAccount, SettingsClickAction(this, 16))
        ViewExtensions.setOnClick(settingsBinding.imgSubClose, SettingsClickAction(this, 17))
        ViewExtensions.setOnClick(settingsBinding.btnRestorePurchase, SettingsClickAction(this, 18))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val mWindow = activity?.window
        // The window is already reachable at attach, so the status bar takes the screen's
        // background colour before the view is drawn.
        mWindow?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.app_background)
    }

    override fun onPause() {
        // Leaving the screen puts the status bar back to the toolbar colour.
        super.onPause()
        (activity as Activity?)?.window?.statusBarColor = ContextCompat.getColor((activity as Activity?)!!, R.color.toolBar_layout_bg_color)
    }

    override fun onResume() {
        super.onResume()
        // Posting to the decor view runs PostedAction later, on the UI thread, after the current
        // work finishes; nothing is posted when there is no activity or window.
        activity?.window?.decorView?.post(PostedAction(this, 29))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception from building or logging the event is ignored, so analytics can never stop
        // the screen from opening.
        try {
            val bundle = Bundle()
            bundle.putString("more_screen", "more_screen")
            AnalyticsHolder.myFirebaseAnalytics.logEvent("more_screen", bundle)
        } catch (e: Exception) {
        }
    }

    /**
     * Kotlin allows `super` only inside the class, so this private wrapper is how the companion
     * reaches the base handleBackPress.
     */
    private fun superRequestAdAndProceed() {
        super.handleBackPress()
    }

    companion object {
        // Runs the base class flow for the given fragment.
        @JvmStatic
        fun proceedWithDefault(fragment: SettingsFragment) {
            fragment.superRequestAdAndProceed()
        }
    }
}
