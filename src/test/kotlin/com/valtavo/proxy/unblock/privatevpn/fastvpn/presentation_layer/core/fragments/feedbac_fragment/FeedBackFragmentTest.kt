/*
 * Tests the feedback screen reached from settings' report button. Each option opens a dialog form
 * that refuses incomplete input with a toast, then sends a feedback whose fields are read back
 * from BackendServer.feedbacks. A send that fails while offline offers a retry. openFeedback opens
 * the screen and waits for its view binding; feedback() and texts() read what the screen shows.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.feedbac_fragment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.databinding.FragmentFeedbackBinding
import backend.BackendServer
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.settings_fragment.SettingsFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.settings_fragment.openSettings
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.settings_fragment.settings
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.screen
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.settleUntil
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.goOffline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The feedback screen, opened from settings' "report us". */
private fun openFeedback(): VPNActivity {
    val activity = openSettings()
    activity.settings().btnReportUs.performClick()
    // Waits until a FeedBackFragment is on top and its binding is set, meaning its view exists.
    settleUntil { (activity.screen() as? FeedBackFragment)?.binding != null }
    return activity
}

/**
 * The cast and !! throw if another screen is on top or its view is gone.
 */
private fun VPNActivity.feedback(): FragmentFeedbackBinding = (screen() as FeedBackFragment).binding!!

/**
 * Collects the text of every shown TextView, EditText included, depth first. A hidden view drops
 * its whole subtree, so a group holding one shown and one hidden label yields only the shown
 * label's text.
 */
private fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView -> listOf(view.text.toString())
    else -> emptyList()
}

@RunWith(RobolectricTestRunner::class)
class FeedBackFragmentTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun optionFormRefusesAnEmptyMessageThenSendsItsTypeAndShowsTheAnswer() {
        val activity = openFeedback()
        activity.feedback().btnAds.performClick()
        val form = ShadowDialog.getLatestDialog()
        form.findViewById<View>(R.id.btnSubmit)!!.performClick()
        assertEquals(activity.getString(R.string.please_enter_your_message_first), ShadowToast.getTextOfLatestToast())
        assertTrue(form.isShowing)
        // The empty message was caught in the form: it stays open and nothing reached the backend.
        assertEquals(0, BackendServer.feedbacks.size)

        // Surrounding spaces are trimmed before sending: "  too many  " arrives as "too many".
        form.findViewById<EditText>(R.id.reasonInput)!!.setText("  too many  ")
        form.findViewById<View>(R.id.btnSubmit)!!.performClick()
        settleUntil { texts(activity.window.decorView).any { it.startsWith("Thank you") } }
        // This is the first feedback of the test, so the answer numbers it #1.
        assertTrue(texts(activity.window.decorView).contains("Thank you! Your feedback #1 has been received."))
        val sent = BackendServer.feedbacks.single()
        assertEquals("TooManyADS", sent["category"].asString)
        assertEquals("too many", sent["message"].asString)
    }

    @Test
    fun dialogsAskForTheirChoiceThenSendTheirKind() {
        val activity = openFeedback()
        // submit clicks a form's Submit; pick opens the choice list behind the given layout,
        // clicks its first item and returns that item's label, so the sent value can be compared
        // with it.
        fun submit(dialog: android.app.Dialog) = dialog.findViewById<View>(R.id.btnSubmit)!!.performClick()
        fun pick(dialog: android.app.Dialog, id: Int): String {
            dialog.findViewById<View>(id)!!.performClick()
            val list = ShadowAlertDialog.getLatestAlertDialog()
            shadowOf(list).clickOnItem(0)
            return shadowOf(list).items[0].toString()
        }

        activity.feedback().btnConnectivityIssue.performClick()
        // The connectivity form is waited for until its slow-connection button exists.
        settleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnSlowConnection) != null }
        val connectivity = ShadowDialog.getLatestDialog()
        submit(connectivity)
        assertEquals(activity.getString(R.string.please_Select_server), ShadowToast.getTextOfLatestToast())
        // The first submit toasted for lack of a server; a server and a reason are set before the
        // second.
        val server = pick(connectivity, R.id.serverLayout)
        connectivity.findViewById<View>(R.id.btnSlowConnection)!!.performClick()
        submit(connectivity)

        activity.feedback().btnProtocol.performClick()
        val protocol = ShadowDialog.getLatestDialog()
        submit(protocol)
        // Submitting with no protocol chosen keeps the dialog open.
        assertTrue(protocol.isShowing)
        protocol.findViewById<View>(R.id.btnVmess)!!.performClick()
        submit(protocol)

        activity.feedback().btnMissServer.performClick()
        settleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.serverCity) != null }
        val location = ShadowDialog.getLatestDialog()
        submit(location)
        assertEquals(activity.getString(R.string.please_select_first_country), ShadowToast.getTextOfLatestToast())
        val country = pick(location, R.id.serverLayout)
        submit(location)

        // Sends finish asynchronously; the destructuring takes feedbacks in the order they were
        // stored: connectivity, protocol, location.
        settleUntil { BackendServer.feedbacks.size == 3 }
        val (sentConnectivity, sentProtocol, sentLocation) = BackendServer.feedbacks
        assertEquals("ConnectivityIssue", sentConnectivity["category"].asString)
        assertEquals(server, sentConnectivity["location"].asString)
        assertEquals("SlowConnection", sentConnectivity["message"].asString)
        assertEquals("NewProtocol", sentProtocol["category"].asString)
        assertEquals("VMess", sentProtocol["protocol"].asString)
        assertEquals("LocationMissing", sentLocation["category"].asString)
        assertEquals(country, sentLocation["location"].asString)
    }

    @Test
    fun offlineSendOffersRetryAndBackReturns() {
        val activity = openFeedback()
        // goOffline returns a function that restores the connection, called later as online().
        val online = goOffline()
        activity.feedback().btnOther.performClick()
        val form = ShadowDialog.getLatestDialog()
        form.findViewById<EditText>(R.id.reasonInput)!!.setText("hello")
        form.findViewById<View>(R.id.btnSubmit)!!.performClick()
        // The newest dialog is now the retry prompt, and nothing was sent while offline.
        val retry = ShadowDialog.getLatestDialog()
        assertTrue(retry.isShowing)
        assertEquals(0, BackendServer.feedbacks.size)

        online()
        // Try again after reconnecting sends the message, which arrives as OtherIssue.
        retry.findViewById<View>(R.id.txtTryAgain)!!.performClick()
        settleUntil { BackendServer.feedbacks.isNotEmpty() }
        assertEquals("OtherIssue", BackendServer.feedbacks.single()["category"].asString)

        // The screen's back button returns to settings.
        activity.feedback().backButton.performClick()
        settleUntil { activity.screen() is SettingsFragment }
        assertTrue(activity.screen() is SettingsFragment)
    }
}
