/*
 * Tests the language screen, opened straight through the nav host. Confirming a new language on
 * the normal path stores it and restarts VPNActivity into home in that locale. Confirming from
 * settings returns to settings without a restart. openLanguages navigates with optional arguments
 * and returns the fragment on top.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.languages_fragment

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.run.AppDriver
import backend.BackendServer
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.screen
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.settleUntil
import language.LanguageAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {

    @After
    fun stopBackend() = BackendServer.stop()

    /** Opens the language screen with the app's own NavController, as the paywall or settings do. */
    private fun openLanguages(activity: VPNActivity, args: Bundle?): LanguageFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.languageFragment, args)
        settleUntil(2) { false }
        return activity.screen() as LanguageFragment
    }

    @Test
    fun listsLanguagesAndConfirmingAChoiceRestartsHomeInThatLocale() {
        // commit() stores French as the locale and marks the default language as chosen before the
        // launch reads them.
        AppPreferences.prefs!!.edit().putBoolean("default_language_selected", true).putString("locale", "fr").commit()
        val activity = AppDriver.launch().get()
        val binding = openLanguages(activity, null).binding!!
        val list = binding.languageRecyclerView
        val adapter = list.adapter as LanguageAdapter
        // Sixteen languages are listed, with the stored one first and selected at position 0.
        assertEquals(16, adapter.itemCount)
        assertEquals("fr", adapter.languages[0].code)
        assertEquals(0, adapter.selectedPosition)

        val german = adapter.languages.indexOfFirst { it.code == "de" }
        // Clicking German's row selects it; confirm then stores de and starts a new activity
        // instead of navigating.
        list.findViewHolderForAdapterPosition(german)!!.itemView.performClick()
        binding.confirm.performClick()
        assertEquals("de", AppPreferences.prefs!!.getString("locale", null))
        val restart = shadowOf(activity).nextStartedActivity
        assertTrue(restart.getBooleanExtra("SHOULD_START_FROM_MAIN", false))

        // An activity built from that restart intent must come up in German, on home.
        val restarted = Robolectric.buildActivity(VPNActivity::class.java, restart).setup().get()
        assertEquals("de", restarted.resources.configuration.locales[0].language)
        assertEquals("connectFragment (ConnectFragment)", AppDriver.destination(restarted))
    }

    @Test
    fun confirmFromSettingsReturnsWithoutRestarting() {
        val activity = AppDriver.launch().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.settingsFragment)
        // ARG_FROM_SETTINGS true shows the back button and makes confirm return to settings
        // instead of restarting.
        val fragment = openLanguages(activity, Bundle().apply { putBoolean("ARG_FROM_SETTINGS", true) })
        assertTrue(fragment.binding!!.back.isShown)

        fragment.binding!!.confirm.performClick()
        settleUntil(2) { false }
        // A null nextStartedActivity means no activity was started.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("settingsFragment (SettingsFragment)", AppDriver.destination(activity))
    }
}
