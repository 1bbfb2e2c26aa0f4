/*
 * Exercises the paywall screen inside a freshly launched app. Each test gets its own activity and
 * opens the paywall through the navigation controller, with entry flags in the arguments. It waits
 * in real time because billing and backend answers arrive on other threads. The tests cover which
 * product, prices and layout block each entry flag selects, a failed and a successful purchase,
 * and what closing does with and without a loaded interstitial. They also cover the privacy and
 * terms links and the messages shown when a purchase cannot start, while tearDown resets the
 * store's purchase answer and stops the backend.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment

import ads.FirstRunSplashInterstitial
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.databinding.FragmentPremiumBinding
import app.run.AppDriver
import backend.BackendServer
import com.android.billingclient.api.BillingClient
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The paywall's jobs from the app's start, with the billing and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PremiumFragmentTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts its own app
     * launch here.
     */
    private val activity: VPNActivity = AppDriver.launch().get()
    private val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    @After
    fun tearDown() {
        // Puts the store back to answering "not purchased", so a purchase one test enabled cannot
        // carry into the next.
        BillingClient.answerPurchasedForTest(false)
        BackendServer.stop()
    }

    /** Opens the paywall as the app does, with [args], and lets the store answer. */
    private fun open(args: Bundle): FragmentPremiumBinding {
        nav.navigate(R.id.premiumFragment, args)
        // The 1500 ms wait gives the store time to answer with prices before the binding is read.
        settle(1500)
        return paywall().binding as FragmentPremiumBinding
    }

    /**
     * The NavHostFragment's primary navigation fragment is the screen currently shown; the cast
     * fails if that is not the paywall.
     */
    private fun paywall() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as PremiumFragment

    private fun destination() = activity.resources.getResourceEntryName(nav.currentDestination!!.id)

    /** Lets [millis] pass on the main looper and in real time (the backend answers on other threads). */
    private fun settle(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Settles until [done] (the backend's answers take real time), for at most ten seconds. */
    private fun settleUntil(done: () -> Boolean) {
        // Checks before each step and returns quietly after 100 steps of 100 ms even if [done]
        // never held, leaving the caller's next assertion to fail.
        for (i in 0 until 100) if (done()) return else settle(100)
    }

    @Test
    fun eachEntryShowsItsLayoutAndTheStorePricesAndPicksItsProductAndPlan() {
        val products = mapOf(
            "FROM_SPLASH_RETURNING" to "mar_exp_splftu_wk_164_strt_pro_def",
            "FROM_SPLASH" to "splash_iap_ret_135_wmy",
            "FROM_EXIT" to "exit_remove_ads_iap_138",
            "FROM_PREMIUM" to "new_ui_home_iap_dialog",
            "ARG_FROM_ACCOUNT" to "new_ui_home_iap_dialog",
            "FROM_SERVER_CLICK" to "new_server_strategy",
            "FROM_MORE" to "new_ui_more_iap_dialog",
            "FROM_EXTRA_TIME" to "new_ui_extratime",
            "FROM_GIFT_BOX" to "new_ui_giftbox",
        )
        // The same flow repeats for each entry: open it, check the chosen product and plan, check
        // the one visible block, then pop back.
        for ((entry, product) in products) {
            val views = open(bundleOf(entry to true))
            assertEquals(entry, product, paywall().selectedDetails?.productId)
            assertTrue(entry, paywall().offerType.isNotEmpty())
            assertEquals("$1.99", views.plans.tvWeeklyPrice.text.toString())
            assertEquals("$4.99", views.plans.tvMonthlyPrice.text.toString())
            assertEquals("$29.99", views.plans.tvYearlyPrice.text.toString())
            // The one block on screen: the first start's trial list, the splash plans, the exit
            // offer in the list, the gift box cards, or the features for the other entries.
            val blocks = mapOf("list" to views.trialLayout.root, "plans" to views.plans.root,
                "features" to views.features.root, "cards" to views.container.root)
            val shown = mapOf("FROM_SPLASH_RETURNING" to "list", "FROM_SPLASH" to "plans", "FROM_EXIT" to "list",
                "FROM_GIFT_BOX" to "cards").getOrDefault(entry, "features")
            // isShown also needs every ancestor to be visible, so exactly the expected key must
            // survive the filter.
            assertEquals(entry, listOf(shown), blocks.filterValues { it.isShown }.keys.toList())
            // The exit block is visible for FROM_EXIT and hidden for every other entry.
            assertEquals(entry, entry == "FROM_EXIT", views.exitLayout.root.isShown)
            nav.popBackStack()
        }
        // The features entries show the prices in their own block too.
        assertEquals("$29.99", (open(bundleOf("FROM_MORE" to true)).features.tvYearlyPrice as TextView).text.toString())
    }

    @Test
    fun buyingEndsUnpaidAndTheAppStaysFree() {
        FirstRunSplashInterstitial.load(activity, "standin-interstitial")
        open(bundleOf("FROM_PREMIUM" to true)).features.btnFeature.performClick()
        settle(1500)
        assertEquals("premiumFragment", destination())
        // After the unpaid buy attempt the screen stays where it was and the loaded interstitial
        // is kept.
        assertFalse(AppPreferences.Q())
        assertNotNull(FirstRunSplashInterstitial.ad)
    }

    @Test
    fun aPurchaseTheStoreAnswersMakesTheUserPremium() {
        BillingClient.answerPurchasedForTest(true)
        FirstRunSplashInterstitial.load(activity, "standin-interstitial")
        // The first start's trial list: its button buys, its image closes.
        val views = open(bundleOf("FROM_SPLASH_RETURNING" to true))
        views.trialLayout.btnAction.performClick()
        settleUntil { AppPreferences.Q() }
        assertTrue(AppPreferences.Q())
        // The purchase drops the loaded interstitial, so closing afterwards has no ad to show.
        assertNull(FirstRunSplashInterstitial.ad)
        // Closing now shows no ad and moves on once, here and from the menu's offer.
        val shown = arrayListOf<String>()
        // NavController calls a newly added listener at once with the current destination, which
        // is why the expected list starts with premiumFragment.
        nav.addOnDestinationChangedListener { _, to, _ -> shown += activity.resources.getResourceEntryName(to.id) }
        views.closeButtons.actionView.performClick()
        settle(300)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        open(bundleOf("FROM_MORE" to true)).features.imgFeature.performClick()
        settle(300)
        // Trace: premiumFragment comes from adding the listener, languageFragment from the first
        // close, premiumFragment from the second open, and connectFragment from closing that.
        assertEquals(listOf("premiumFragment", "languageFragment", "premiumFragment", "connectFragment"), shown)
    }

    @Test
    fun closeShowsTheInterstitialThenTheLanguagesFirstAndHomeAfter() {
        FirstRunSplashInterstitial.load(activity, "standin-interstitial")
        // Gives the interstitial 500 ms to load before the paywall opens.
        settle(500)
        open(bundleOf("FROM_MORE" to true)).features.imgFeature.performClick()
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        assertEquals("premiumFragment", destination())
        // The ad's close control is found by its visible text inside the dialog's window.
        val close = arrayListOf<View>().also { ad.window!!.decorView.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT) }
        close.first().performClick()
        settle(300)
        assertEquals("languageFragment", destination())

        open(bundleOf("FROM_MORE" to true)).features.imgFeature.performClick()
        settle(300)
        // A second close from the same entry goes home instead of to the languages.
        assertEquals("connectFragment", destination())
    }

    @Test
    fun exitEntryLinksPrivacyAndTerms() {
        val text = open(bundleOf("FROM_EXIT" to true)).trialLayout.tvPrivacy as TextView
        // The spans are applied after the screen opens, so the text is awaited as Spanned before
        // they are read.
        settleUntil { text.text is Spanned }
        val links = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        val opened = links.map {
            // Each click starts an activity, and nextStartedActivity takes the most recent one off
            // Robolectric's list, which pairs each span with its own link.
            it.onClick(text)
            shadowOf(activity.application).nextStartedActivity.dataString
        }
        // Only the last path segment of each link is compared, in span order.
        assertEquals(listOf("privacypolicy", "terms-and-conditions"), opened.map { it!!.substringAfterLast('/') })
    }

    @Test
    fun purchaseStopsWithAMessageWhenItCannotStart() {
        // An empty bundle carries no entry flag.
        val views = open(Bundle())
        views.plans.monthlyButton.performClick()
        assertEquals("Unable to load billing,Try again!", ShadowToast.getTextOfLatestToast())

        // A null active network makes the same tap fail on connectivity instead; this is checked
        // only after the billing case.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        views.plans.monthlyButton.performClick()
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
    }
}
