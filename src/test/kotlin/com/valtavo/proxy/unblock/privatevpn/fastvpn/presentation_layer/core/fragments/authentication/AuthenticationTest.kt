/*
 * Drives sign-up, code verification, sign-in, password reset, the device list and sign-out through
 * the real screens of a Robolectric-built VPNActivity. Results are checked against BackendServer's
 * records and the values stored in AppPreferences. Every test first reaches home with startHome,
 * which sets activity. It then jumps to a screen with open, fills fields with type and clicks with
 * tap, which waits for a condition before idling the main looper. Codes are read from the
 * backend's outbox for the test email, and existingAccount makes an account directly through
 * ApiService so a test can begin at sign-in.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import androidx.navigation.fragment.NavHostFragment
import app.api.ApiService
import app.run.AppDriver
import backend.BackendServer
import com.bumptech.glide.AppPreferences
import com.google.android.material.textfield.TextInputLayout
import com.valtavo.proxy.unblock.privatevpn.fastvpn.ApplicationClass
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.SignInRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.SignUpRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.VerifyOtpRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.account.AccountFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.screen
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.settleUntil
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.launchHome
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sign up, verification, sign in, password reset and the account screen, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {
    /**
     * The single address all tests use: code() reads the mail stored for it in
     * BackendServer.outbox, and entriesAreRefusedBeforeAnyCall checks that no entry for it exists.
     */
    private val email = "new.user@example.com"
    /**
     * Set only by startHome, so every helper that reads it (at, open, view, type, tap) needs
     * startHome to have run first, or the lateinit access throws.
     */
    private lateinit var activity: VPNActivity

    /**
     * Runs after each test, including aFailedResendCanBeTriedAgain, which has already stopped the
     * backend itself.
     */
    @After
    fun stopBackend() = BackendServer.stop()

    /** Starts the app as a returning user and waits for home. */
    private fun startHome() {
        activity = launchHome()
    }

    /**
     * Compares by prefix because AppDriver.destination gives the destination id followed by the
     * fragment class in parentheses, for example loginFragment (SignInFragment).
     */
    private fun at(name: String) = AppDriver.destination(activity).startsWith(name)

    /**
     * Navigates straight to a destination id on the nav host's controller, skipping the screens a
     * user would pass through.
     */
    private fun open(destination: Int) {
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.navigate(destination)
        // The condition is never true, so this call only lets pending work settle up to its limit.
        settleUntil(1) { false }
    }

    /**
     * The !! throws if the id is not in the activity's current view tree, so a test fails at once
     * when it is on another screen than expected.
     */
    private fun view(id: Int): View = activity.findViewById<View>(id)!!

    private fun type(id: Int, text: String) = (view(id) as TextView).setText(text)

    /**
     * Clicks, waits until [then] holds, then idles the main looper once more so that work posted
     * during the wait, such as a navigation, has run before the next step reads the screen.
     */
    private fun tap(id: Int, then: () -> Boolean) {
        view(id).performClick()
        settleUntil(done = then)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Takes the last space-separated word of the mail stored for email: a mail ending in "code
     * 482913" gives "482913". getValue throws if nothing was sent to email.
     */
    private fun code() = BackendServer.outbox.getValue(email).substringAfterLast(' ')

    /**
     * Gets the ApiService from ApplicationClass's container, so account setup can skip the
     * screens.
     */
    private val api get() = (RuntimeEnvironment.getApplication() as ApplicationClass).container.apiServiceProvider.get() as ApiService

    /** An account made and verified at the backend, plus a session of another device. */
    private fun existingAccount() = runBlocking {
        api.signUp(SignUpRequest(email, "secret123"))
        // Sign-up makes the backend mail a code, which is read here; toInt throws if that last
        // word is not a number.
        api.verifyOtp(VerifyOtpRequest(email, code().toInt(), "signup"))
        // Signs in once as another device, so after the test's own sign-in the account has two
        // sessions, which accountListsDevicesRevokesOneAndSignsOut relies on.
        api.signIn(SignInRequest(email, "secret123", "Other phone"))
    }

    private fun signIn(password: String, then: () -> Boolean) {
        type(R.id.edtEmail, email)
        type(R.id.edtPassword, password)
        tap(R.id.btnSignIn, then)
    }

    /** A new user's sign-up, up to the code screen. */
    private fun signUpToVerification() {
        startHome()
        open(R.id.signUpFragment)
        type(R.id.edtEmail, email)
        type(R.id.edtPassword, "secret123")
        type(R.id.edtPassword1, "secret123")
        // Waits until the code screen is showing; callers then read the mailed code with code().
        tap(R.id.btnCreateAccount) { at("verificationFragment") }
    }

    @Test
    fun signUpVerifyThenSignIn() {
        signUpToVerification()
        type(R.id.pinView, code())
        tap(R.id.btnVerify) { at("loginFragment") }
        signIn("secret123") { at("connectFragment") }
        // A finished sign-in is checked through the email stored in AppPreferences as well as the
        // screen reached.
        assertEquals(email, AppPreferences.prefs!!.getString("userEmail", null))
    }

    @Test
    fun wrongPasswordIsRefused() {
        startHome()
        existingAccount()
        open(R.id.loginFragment)
        // Waits for any toast rather than a screen, since a refused sign-in stays on the login
        // screen.
        signIn("wrong-pass") { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.invalid_password_message), (view(R.id.tilPassword) as TextInputLayout).error)
        assertEquals("loginFragment (SignInFragment)", AppDriver.destination(activity))
        // No token was stored, so the refused attempt left the user signed out.
        assertNull(AppPreferences.prefs!!.getString("loginToken", null))
    }

    @Test
    fun forgotPasswordSetsANewOneThatSignsIn() {
        startHome()
        existingAccount()
        open(R.id.loginFragment)
        tap(R.id.txtForgotPassword) { at("forgotPasswordFragment") }
        type(R.id.edtEmail, email)
        tap(R.id.btnSendOTP) { at("verificationFragment") }
        type(R.id.pinView, code())
        tap(R.id.btnVerify) { at("newPasswordFragment") }
        type(R.id.edtPassword, "brandnew99")
        type(R.id.edtPassword1, "brandnew99")
        tap(R.id.btnResetPassword) { at("loginFragment") }
        signIn("brandnew99") { at("connectFragment") }
    }

    @Test
    fun accountListsDevicesRevokesOneAndSignsOut() {
        startHome()
        existingAccount()
        open(R.id.loginFragment)
        signIn("secret123") { at("connectFragment") }
        open(R.id.accountFragment)
        val account = activity.screen() as AccountFragment
        // The list fills asynchronously; its two rows are this device and the "Other phone"
        // session made by existingAccount.
        settleUntil { account.binding!!.devicesRecycler.adapter!!.itemCount == 2 }
        val rows = account.binding!!.devicesRecycler
        // Row 0 shows the deviceName saved in AppPreferences, so this device is listed first.
        assertEquals(AppPreferences.prefs!!.getString("deviceName", null), rows.getChildAt(0).findViewById<TextView>(R.id.txtDeviceName)!!.text)
        assertEquals("2 of 1 devices", account.binding!!.txtDevicesCount.text)

        // Row 1 is the other session; its remove link opens a confirmation dialog whose Remove
        // button revokes it, and the list shrinks to one row.
        rows.getChildAt(1).findViewById<View>(R.id.txtRemoveDevice)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtRemove)!!.performClick()
        settleUntil { rows.adapter!!.itemCount == 1 }

        // Sign-out also asks for confirmation; afterwards the app is back on home and the stored
        // loginToken is gone.
        view(R.id.btnSignOut).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtSignOut)!!.performClick()
        settleUntil { at("connectFragment") }
        assertNull(AppPreferences.prefs!!.getString("loginToken", null))
    }

    @Test
    fun entriesAreRefusedBeforeAnyCall() {
        startHome()
        open(R.id.signUpFragment)
        type(R.id.edtEmail, email)
        type(R.id.edtPassword, "secret123")
        type(R.id.edtPassword1, "secret124")
        tap(R.id.btnCreateAccount) { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.error_password_mismatch), ShadowToast.getTextOfLatestToast())
        // No outbox entry means the mismatch was caught before any sign-up request reached the
        // backend.
        assertFalse(BackendServer.outbox.containsKey(email))

        open(R.id.loginFragment)
        type(R.id.edtEmail, "not-an-email")
        type(R.id.edtPassword, "short")
        // Both fields are wrong, so the test waits for the toast that joins two messages; the
        // field error must read invalid_email / invalid_password in that order.
        tap(R.id.btnSignIn) { ShadowToast.getTextOfLatestToast().contains(" / ") }
        val both = activity.getString(R.string.invalid_email) + " / " + activity.getString(R.string.invalid_password)
        assertEquals(both, (view(R.id.tilPassword) as TextInputLayout).error)
    }

    @Test
    fun aNewCodeCanBeAskedForAWrongOneIsRefusedAndBackReturnsToSignUp() {
        signUpToVerification()
        val first = code()
        // Moves the main looper's clock on 61 seconds without real waiting, so the resend
        // countdown runs out and the resend link shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(view(R.id.txtResend).isShown)
        // Waits for a new code that differs from the first and for the countdown to restart.
        tap(R.id.txtResend) { code() != first && view(R.id.txtCountdown).isShown }
        assertTrue(view(R.id.txtCountdown).isShown)

        // Picks whichever of two six-digit codes differs from the mailed one, so the entry is
        // always wrong: if the code is 123456 it types 654321.
        type(R.id.pinView, if (code() == "123456") "654321" else "123456")
        tap(R.id.btnVerify) { view(R.id.txtError).isShown }
        assertEquals("verificationFragment (VerifyOtpFragment)", AppDriver.destination(activity))

        // Back from the code screen returns to sign-up, the screen that opened it.
        activity.onBackPressedDispatcher.onBackPressed()
        settleUntil(2) { false }
        assertEquals("signUpFragment (SignUpFragment)", AppDriver.destination(activity))
    }

    @Test
    fun aFailedResendCanBeTriedAgain() {
        signUpToVerification()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        // With the backend stopped, the resend request fails; the error text shows and the resend
        // link stays visible so it can be tried again.
        BackendServer.stop()
        tap(R.id.txtResend) { view(R.id.txtError).isShown }
        assertTrue(view(R.id.txtResend).isShown)
    }

    @Test
    fun anExpiredSessionLeavesTheAccountScreen() {
        startHome()
        // commit = true writes the token synchronously before the account screen opens and reads
        // it; the refused call sends the user home with the session-expired toast.
        AppPreferences.prefs!!.edit(commit = true) { putString("loginToken", "expired") }
        open(R.id.accountFragment)
        settleUntil { at("connectFragment") }
        assertEquals(activity.getString(R.string.your_session_expired_please_login), ShadowToast.getTextOfLatestToast())
    }
}
