/*
 * Shows a language picker that is opened either at first start or from settings, and saves the
 * chosen code under the "locale" preference. logScreenEvent reads the ARG_FROM_SETTINGS argument
 * into fromSettings. That flag then controls whether the back button is visible and whether
 * confirming pops back or restarts VPNActivity as a new task. The adapter's selection callback
 * writes selectedLanguage, and the confirm button is the only place that value is saved.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.languages_fragment

import language.LanguageAdapter

import app.analytics.AnalyticsHolder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import app.ui.fragment.BaseFragment

import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity

import databinding.FragmentLanguagesBinding

import db.languagesModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import language.LanguageViewModel
import languages.LanguageFragmentCoroutine
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

class LanguageFragment : BaseFragment<FragmentLanguagesBinding, Any, LanguageViewModel>() {

    private val languageViewModel: LanguageViewModel by viewModels()

    override fun createBindingInflater() = FragmentLanguagesBinding::inflate

    override fun getViewModel(): LanguageViewModel {
        return languageViewModel
    }

    /**
     * Starts as the stored "locale" (default "en"), so confirming without picking keeps the
     * current language. It is null if AppPreferences.prefs is null.
     */
    var selectedLanguage: String? = AppPreferences.prefs?.getString("locale", "en")
    /**
     * Created in onViewCreated. It stays null before that, and also if no activity is attached at
     * that point.
     */
    var languageAdapter: LanguageAdapter? = null
    var fromSettings = false

    override fun onInit() {
        // super.onInit runs at once if already on the UI thread, otherwise it is posted there.
        // With no activity, it is skipped entirely.
        activity?.runOnUiThread {
            super.onInit()
        }
    }

    override fun initViews() {
        // Requires AppPreferences.prefs to be set up; the !! throws otherwise. Calls elsewhere in
        // this class skip the write instead.
        AppPreferences.prefs!!.edit {
            putBoolean(
                "language_activity_shown",
                true
            )
        }
    }

    override fun logScreenEvent() {
        AnalyticsHolder.logEvent("language_screen")
        // Runs at the start of onViewCreated, so the back-button visibility and the confirm
        // action below see the argument.
        fromSettings = arguments?.getBoolean("ARG_FROM_SETTINGS") ?: false
        // The first-start event is logged only when the screen was not opened from settings.
        if (!fromSettings) {
            AnalyticsHolder.logEvent("app_start_language")
        }
    }

    override fun setupObservers() {
        binding!!.apply {
            ViewExtensions.setOnClick(confirm) {
                // The choice is saved before either leaving path, so both return and restart see
                // it.
                AppPreferences.prefs?.edit { putString("locale", selectedLanguage) }
                if (fromSettings) {
                    closeScreen()
                } else {
                    navigateToMain()
                }
            }

            ViewExtensions.setOnClick(back) {
                closeScreen()
            }
        }
    }

    /** Back to the screen that opened this one (settings). */
    fun closeScreen() = ViewExtensions.popBackStack(this)

    fun navigateToMain() {
        val intent = Intent(binding!!.root.context, VPNActivity::class.java).apply {
            putExtra(
                "SHOULD_START_FROM_MAIN",
                true
            )
            putExtra(
                "FIRST_TIME",
                fromSettings.not()
            )
            // NEW_TASK with CLEAR_TASK replaces the whole task with a fresh VPNActivity, so Back
            // cannot return to this screen.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }
        startActivity(intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.apply {
            window?.apply {
                statusBarColor = ContextCompat.getColor(requireContext(), R.color.app_background)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.apply {
            window?.statusBarColor = ContextCompat.getColor(this, R.color.white)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            // Posting to the decor view applies the colour on a later main-thread pass instead of
            // during onResume itself.
            window?.decorView?.post {
                window.statusBarColor = ContextCompat.getColor(this, R.color.app_background)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts highlighting the stored locale, or "en". Picking a row only updates
        // selectedLanguage until confirm saves it.
        languageAdapter = activity?.let {
            LanguageAdapter(
                AppPreferences.prefs?.getString("locale", "en") ?: "en", it
            ) { language ->
                selectedLanguage = language.code
            }
        }
        languageAdapter?.apply {
            val languagesList = languagesModel()
            updateLanguages(languagesList)
            // Move the current language to the top of the list
            languagesList.apply {
                try {
                    // Moves the stored language to index 0 and stops. For example, a stored "de"
                    // at index 3 gives [de, old 0, old 1, old 2, ...] and selectedPosition 0.
                    // Returning right after the change keeps the loop from going on over the
                    // modified list. If no code matches, the order and selectedPosition stay as
                    // they are.
                    forEachIndexed { index, languageModel ->
                        if (languageModel.code == AppPreferences.prefs?.getString("locale", "en")) {
                            selectedPosition = 0
                            add(0, removeAt(index))
                            return@apply
                        }
                    }
                } catch (e: Exception) {
                    // Both return@apply exits leave only the list's apply block, so
                    // notifyDataSetChanged still runs.
                    return@apply
                }
            }
            notifyDataSetChanged()
        }
        binding!!.languageRecyclerView.adapter = languageAdapter

        binding!!.back.isVisible = fromSettings
        lifecycleScope.launch(block = LanguageFragmentCoroutine(this))
        lifecycleScope.launch {
            // This uses the fragment's scope rather than the view's, so binding?. covers a view
            // destroyed during the one-second wait.
            delay(1000)
            binding?.confirm?.requestFocus()
        }
    }

    companion object {
        /** Leaves the first-run language screen for home. */
        fun proceed(fragment: LanguageFragment) = fragment.navigateToMain()
    }
}
