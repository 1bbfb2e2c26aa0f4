package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import app.dialogs.castComponent
import app.vpn.connection.ObserveConnectionStateTask
import app.vpn.connection.VpnActivityController

import billing.BillingViewModel

import callbacks.ActivityCallbacks

import com.bumptech.glide.AppPreferences
import com.bumptech.glide.VpnStateHelper
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

import connection.ConnectionViewModel

import databinding.ActivityVpnBinding

import dagger.hilt.internal.GeneratedComponentManager

import de.blinkt.openvpn.core.VpnStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import locale.LocaleContextWrapper

import util.putLongPreference

import vpn.VpnViewModel

import w8.ActivityComponentManager

import java.util.Calendar
import java.util.ConcurrentModificationException
import java.util.Locale

/**
 * Main activity of the app.
 *
 * It hosts the navigation graph, tracks day and session counters and
 * listens for VPN connection state changes.
 */
class VPNActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    /** ViewBinding instance for the main view. */
    lateinit var binding: ActivityVpnBinding

    /** Lock guarding the lazy creation of the component manager. */
    val componentLock = Any()

    /** Component manager for Hilt dependency injection. */
    @Volatile var generatedComponent: ActivityComponentManager? = null

    /** View model for VPN-related operations. */
    val vpnViewModel by viewModels<VpnViewModel>()

    /** Receiver for VPN connection state changes. */
    val connectionReceiver = lazy {
        VpnActivityController(this)
    }

    /** Whether the launcher session still has to be counted. */
    var shouldCountSession = true

    /** Flag indicating whether the activity is injected. */
    var injected = false

    /** View model for connection state and related events. */
    val connectionViewModel by viewModels<ConnectionViewModel>()

    /** Whether navigation starts at the main screen. */
    var shouldStartFromMain: Boolean = false

    /**
     * View model for premium-related operations.
     */
    val premiumViewModel by viewModels<BillingViewModel>()

    /** Scope for work started when the activity is destroyed. */
    val coroutineScope = CoroutineScope(Dispatchers.Main.plus(SupervisorJob()))

    companion object {
        /** What a counter or time that was never stored reads as. */
        const val DEFAULT_VALUE = 0
    }

    init {
        // Injects once the context becomes available.
        addOnContextAvailableListener {
            // The listener can fire again, but injection must only happen once per instance.
            if (!injected) {
                injected = true
                generatedComponent()
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        val initialLanguageSelected = AppPreferences.prefs?.getBoolean("default_language_selected", false) ?: false
        // The flag is saved before detection, so detection runs at most once. Any failure while
        // detecting stores "en" instead.
        if (!initialLanguageSelected) {
            val editor = AppPreferences.prefs!!.edit()
            editor.putBoolean("default_language_selected", true)
            editor.apply()

            try {
                val systemLanguage = Resources.getSystem().configuration.locales.get(0).language.lowercase()

                // A system language reported as "id" is looked up as "in", so Indonesian can match
                // the supported code list.
                val languageCode = if (systemLanguage == "id") "in" else systemLanguage
                val supportedLanguages = db.Languages.getLanguages().map { it.code }

                val selectedLanguage = if (supportedLanguages.contains(languageCode)) languageCode else "en"
                val editor = AppPreferences.prefs!!.edit()
                editor.putString("locale", selectedLanguage)
                editor.apply()
            } catch (e: Exception) {
                val editor = AppPreferences.prefs!!.edit()
                editor.putString("locale", "en")
                editor.apply()
            }

        }
        // The stored locale replaces the context configuration and also becomes the process-wide
        // default LocaleList.
        newBase?.let {
            val langCode = AppPreferences.prefs?.getString("locale", "en")
            val locale = Locale.forLanguageTag(langCode ?: "en")
            val config = it.resources.configuration
            config.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            val languageContext = it.createConfigurationContext(config)
            super.attachBaseContext(LocaleContextWrapper(languageContext))
        }

    }

    /**
     * Returns the Hilt component manager, creating it on first use.
     *
     * @return The component manager.
     */
    fun componentManager(): ActivityComponentManager {
        if (generatedComponent == null) {
            synchronized(componentLock) {
                // The second null check inside the lock keeps two threads from each creating a
                // component manager. The field is @Volatile so the first check sees a finished
                // instance.
                if (generatedComponent == null) {
                    generatedComponent = ActivityComponentManager(this)
                }
            }
        }
        return generatedComponent!!
    }

    /**
     * Returns the generated component used for Hilt dependency injection.
     *
     * @return The generated component for Hilt.
     */
    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * Calls the base creation, inflates the binding and sets it as the content view.
     * It also registers the connection receiver and observes the connection view model.
     *
     * @param savedInstanceState The previously saved instance state of the activity.
     */
    fun onCreateContent(savedInstanceState: Bundle?) {
        // The base onCreate runs here, after the window styling in onCreate. Because of that,
        // onCreate must reach this method exactly once.
        super.onCreate(savedInstanceState)
        val inflatedBinding = ActivityVpnBinding.inflate(layoutInflater)
        VpnStateHelper.setEdgeToEdge(window, true)
        setContentView(inflatedBinding.root)
        binding = inflatedBinding
        val responder = connectionReceiver.value
        val intentFilter = IntentFilter().apply {
            addAction("connectionState")
            addAction("connectionStats")
        }
        // The receiver export flags only exist from API 33. RECEIVER_NOT_EXPORTED limits delivery
        // to the app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            responder.context.registerReceiver(responder.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            responder.context.registerReceiver(responder.receiver, intentFilter)
        }

        // A ConcurrentModificationException is only printed. The refresh below runs either way.
        try {
            VpnStatus.listeners.add(responder)
            VpnStatus.notifyListener(responder)
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
        }
        responder.updateConnectionStatus()
        // Observation only runs while the lifecycle is at least STARTED.
        responder.activity.lifecycleScope.launchWhenStarted {
            ObserveConnectionStateTask(responder).invoke(this)
        }

        connectionViewModel.connectionState.observe(this) {
        }

        connectionViewModel.connectionEvent.observe(this) {
        }

    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val defaultFactory = super.getDefaultViewModelProviderFactory()
        val entryPoint = castComponent(v8.ActivityEntryPoint::class.java, this)
        val factoryData = entryPoint.factoryData()
        val viewModelKeys = factoryData.viewModelKeys
        val componentBuilder = factoryData.componentBuilder as z8.ViewModelComponentBuilder
        return v8.ComponentViewModelFactory(componentBuilder, defaultFactory, viewModelKeys)

    }

    /**
     * Runs the base creation and then attaches the retained saved-state holder
     * to the component manager.
     *
     * @param savedInstanceState The previously saved instance state of the activity.
     */
    fun onCreateInjected(savedInstanceState: Bundle?) {
        onCreateContent(savedInstanceState)

        val manager = componentManager()
        val retainedManager = manager.retainedManager
        val viewModelProvider: ViewModelProvider = w8.RetainedComponentManager.viewModelProvider(retainedManager.owner, retainedManager.context)
        val holder = viewModelProvider.get(w8.RetainedStateViewModel::class.java).savedStateHandleHolder
        manager.savedStateHandleHolder = holder
        // The retained holder keeps its extras across recreation, so they are only set when empty.
        // onDestroyInjected clears them again.
        if (holder.extras == null) {
            val extras = manager.activity.defaultViewModelCreationExtras
            db.Languages.checkState(holder.isComponentActivity, "setExtras should only be called for an Activity that extends ComponentActivity")
            holder.extras = extras
        }
    }

    /**
     * Performs cleanup when the activity is being destroyed.
     */
    fun onDestroyContent() {
        super.onDestroy()
        ActivityCallbacks.onActivityDestroyed?.invoke()
    }

    /**
     * Destroys the activity and clears the extras of the saved-state holder.
     */
    fun onDestroyInjected() {
        onDestroyContent()
        val builder = componentManager().savedStateHandleHolder
        // Clearing the extras lets the next onCreateInjected set fresh ones. This does nothing
        // when no holder was attached.
        builder?.extras = null
    }

    /**
     * Handles the creation of the activity.
     *
     * This method sets up the window, updates the day, session and rating counters
     * on a fresh start and sets the start destination of the navigation graph.
     *
     * @param savedInstanceState The previously saved instance state of the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Styling failures are ignored so activity creation still goes ahead.
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
            window.navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent)
            window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.background_full))
        } catch (_: Exception) {
        }

        onCreateInjected(savedInstanceState)
        // Counters only change on a fresh start, never when the activity is restored from saved
        // state.
        if(savedInstanceState == null ) {
            val dayCountTime = AppPreferences.prefs?.getLong("DAY_COUNT_TIME", DEFAULT_VALUE.toLong()) ?: DEFAULT_VALUE.toLong()

            // A stored time of 0 means no day was ever recorded. Example: a missing DAY_COUNT
            // reads as 0 and is saved as 1.
            if (dayCountTime == DEFAULT_VALUE.toLong()) {
                putLongPreference(AppPreferences.prefs, "DAY_COUNT_TIME", System.currentTimeMillis())
                val dayCount = (AppPreferences.prefs?.getLong("DAY_COUNT", DEFAULT_VALUE.toLong()) ?: DEFAULT_VALUE.toLong()) + 1
                putLongPreference(AppPreferences.prefs, "DAY_COUNT", dayCount)

            } else {
                val lastCountTime = AppPreferences.prefs?.getLong("DAY_COUNT_TIME", DEFAULT_VALUE.toLong()) ?: DEFAULT_VALUE.toLong()
                val cal2 = Calendar.getInstance()
                cal2.timeInMillis = lastCountTime

                val now = Calendar.getInstance()
                // A new day means a later year or a later day of year in the local calendar.
                // Example: last count on day 69 and now day 70 counts, while two launches on day
                // 70 count once.
                if (now.get(Calendar.YEAR) > cal2.get(Calendar.YEAR) || now.get(Calendar.DAY_OF_YEAR) > cal2.get(
                        Calendar.DAY_OF_YEAR
                    )
                ) {
                    // On a new day the session count goes back to 0 and the stored USER_ISP is
                    // cleared.
                    putLongPreference(AppPreferences.prefs, "DAY_COUNT_TIME", System.currentTimeMillis())
                    val dayCount = (AppPreferences.prefs?.getLong("DAY_COUNT", DEFAULT_VALUE.toLong()) ?: DEFAULT_VALUE.toLong()) + 1
                    putLongPreference(AppPreferences.prefs, "DAY_COUNT", dayCount)
                    putLongPreference(AppPreferences.prefs, "SESSION_COUNT", DEFAULT_VALUE.toLong())

                    val ispEditor = AppPreferences.prefs!!.edit()
                    ispEditor.putString("USER_ISP", "")
                    ispEditor.apply()
                    ispEditor.apply()
                }
            }


            lifecycleScope.launch {
            }

            val action = intent?.action
            val categories = intent?.categories

            // Only launcher MAIN intents are counted, at most once per instance because of
            // shouldCountSession. Nothing is counted when VpnStateHelper.isConnected() returns true.
            if (intent != null && Intent.ACTION_MAIN == action && categories != null && categories.contains(
                    Intent.CATEGORY_LAUNCHER
                ) && shouldCountSession
            ) {
                if (!VpnStateHelper.isConnected()) {
                    // Each counted launch resets ATTEMPT_COUNT to 0 and adds 1 to SESSION_COUNT.
                    putLongPreference(AppPreferences.prefs, "ATTEMPT_COUNT", DEFAULT_VALUE.toLong())
                    val sessionCount = (AppPreferences.prefs?.getLong("SESSION_COUNT", DEFAULT_VALUE.toLong()) ?: DEFAULT_VALUE.toLong()) + 1
                    val sessionCountEditor = AppPreferences.prefs!!.edit()
                    sessionCountEditor.putLong("SESSION_COUNT", sessionCount)
                    sessionCountEditor.apply()

                    val firstSession = AppPreferences.sessionCount()!! + 1
                    val firstSessionEditor = AppPreferences.prefs!!.edit()
                    firstSessionEditor.putInt("first_session", firstSession)
                    firstSessionEditor.apply()

                    shouldCountSession = false

                    // Counts sessions per day and the days used for the in-app rating.
                    val ratingSessionDay = AppPreferences.prefs?.getLong("IN_APP_RATING_SESSION_DAY", DEFAULT_VALUE.toLong()) ?: DEFAULT_VALUE.toLong()
                    var sameRatingDay = false
                    // A saved time of 0 means no rating day has been stored yet. In that case the
                    // day is treated as new.
                    if (ratingSessionDay != DEFAULT_VALUE.toLong()) {
                        val currentTime = System.currentTimeMillis()
                        val savedDayCal = Calendar.getInstance()
                        savedDayCal.timeInMillis = ratingSessionDay
                        val savedDay = savedDayCal.get(Calendar.DAY_OF_YEAR)
                        val currentDayCal = Calendar.getInstance()
                        currentDayCal.timeInMillis = currentTime
                        val currentDay = currentDayCal.get(Calendar.DAY_OF_YEAR)
                        val savedYearCal = Calendar.getInstance()
                        savedYearCal.timeInMillis = ratingSessionDay
                        val savedYear = savedYearCal.get(Calendar.YEAR)
                        val currentYearCal = Calendar.getInstance()
                        currentYearCal.timeInMillis = currentTime
                        val currentYear = currentYearCal.get(Calendar.YEAR)
                        // Both day of year and year must match, because day 70 of two different
                        // years would otherwise look like the same day.
                        if (currentDay == savedDay && currentYear == savedYear) {
                            AppPreferences.setRatingCount((AppPreferences.getRatingCount() ?: DEFAULT_VALUE) + 1)
                            sameRatingDay = true
                        }
                    }
                    // On a new day the per-day value restarts at 1 and IN_APP_RATING_DAY_COUNT
                    // goes up by one. Example: three launches on one day leave the per-day value
                    // at 3 and add 1 to the day count.
                    if (!sameRatingDay) {
                        val currentTime = System.currentTimeMillis()
                        val ratingDayEditor = AppPreferences.prefs!!.edit()
                        ratingDayEditor.putLong("IN_APP_RATING_SESSION_DAY", currentTime)
                        ratingDayEditor.apply()
                        AppPreferences.setRatingCount(1)
                        val ratingDayCount = AppPreferences.prefs?.getInt("IN_APP_RATING_DAY_COUNT", DEFAULT_VALUE)
                        val newRatingDayCount = ratingDayCount?.plus(1)
                        val ratingCountEditor = AppPreferences.prefs!!.edit()
                        // When AppPreferences.prefs is null nothing is added, but the editor is
                        // still applied.
                        if (newRatingDayCount != null) {
                            ratingCountEditor.putInt("IN_APP_RATING_DAY_COUNT", newRatingDayCount)
                        }
                        ratingCountEditor.apply()
                    }

                    // Creates and stores a key pair when none is saved yet.
                    val savedPrivateKey = AppPreferences.prefs?.getString("WG_PRIVATE_KEY", "") ?: ""
                    // A pair is only created when no private key is stored, so an existing pair is
                    // kept.
                    if (savedPrivateKey.isEmpty()) {
                        val privateKey = (ma.n_2(1).c as mb.b_2).d()
                        val privateKeyEditor = AppPreferences.prefs!!.edit()
                        privateKeyEditor.putString("WG_PRIVATE_KEY", privateKey)
                        privateKeyEditor.apply()
                        // The public key is built from the private key string just saved, so the
                        // two stored values stay a pair.
                        val publicKey = (ma.n_2(mb.b_2.c(privateKey)).d as mb.b_2).d()
                        val publicKeyEditor = AppPreferences.prefs!!.edit()
                        publicKeyEditor.putString("WG_PUBLIC_KEY", publicKey)
                        publicKeyEditor.apply()
                    }
                }
            }else if ("graph" == intent.getStringExtra("PAGE")){
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                // This id must match the one cancelled in onNewIntent.
                notificationManager.cancel(1211)
            }
        }

        // A missing extra means false, so navigation starts at the splash screen.
        shouldStartFromMain = intent.getBooleanExtra("SHOULD_START_FROM_MAIN", false)
        val isFirst = intent.getBooleanExtra("FIRST_TIME", false)
        val navHostFragment = supportFragmentManager.findFragmentById(binding.navHostContainer.id) as NavHostFragment
        val controller = navHostFragment.navController
        val graph = controller.navInflater.inflate(R.navigation.graph)
        if (shouldStartFromMain) {
            if (!VpnStateHelper.isConnected()) {
                lifecycleScope.launch {
                }
            }
            // The start destination is changed before the graph is set, and only the main screen
            // gets the isFirst argument.
            graph.startDestination = R.id.connectFragment
            controller.setGraph(graph, Bundle().apply {
                putBoolean("isFirst", isFirst)
            })
        } else {
            graph.startDestination = R.id.splashFragment
            controller.setGraph(graph, null)
        }

        binding.navHostContainer.setOnApplyWindowInsetsListener { _, insets ->
            insets
        }
        // Premium status is only refreshed after a recreation. Fresh starts skip this step.
        if (savedInstanceState!=null){
            if(!VpnStateHelper.isConnected()) {
                premiumViewModel.refreshPurchases()
            }
        }
        AppPreferences.prefs?.getLong("DAY_COUNT", DEFAULT_VALUE.toLong())
        AppPreferences.prefs?.getLong("SESSION_COUNT", DEFAULT_VALUE.toLong())
        AppPreferences.prefs?.getLong("ATTEMPT_COUNT", DEFAULT_VALUE.toLong())

    }

    /**
     * Cleans up resources and performs necessary actions when the activity is destroyed.
     */
    override fun onDestroy() {
        onDestroyInjected()
        val isPremium = AppPreferences.prefs?.getBoolean("premium_user",false)!!

        if(!isPremium) {
            coroutineScope.launch {
            }
        }

        coroutineScope.cancel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // When an existing instance receives the intent, the same notification is dismissed here
        // as in onCreate.
        if ("graph" == intent.getStringExtra("PAGE")){
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.cancel(1211)
        }
    }

}
