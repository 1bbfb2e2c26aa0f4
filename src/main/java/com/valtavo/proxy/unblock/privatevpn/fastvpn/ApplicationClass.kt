package com.valtavo.proxy.unblock.privatevpn.fastvpn

import android.app.Application
import android.content.Context
import app.di.AppInitializer
import app.di.ComponentContainer
import com.bumptech.glide.AppPreferences
import java.lang.ref.WeakReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.amnezia.awg.backend.GoBackend

/**
 * The application: opens the preferences, builds the application-scoped dependencies and runs
 * the startup work of [AppInitializer].
 */
class ApplicationClass : Application() {

    /** Scope for work that lives as long as the process. */
    val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /** The WireGuard / AmneziaWG backend, ready once [initVpnServices] has run. */
    val backend = CompletableDeferred<GoBackend>()

    /** Singletons shared by every screen; the view-model factory reads them. */
    lateinit var container: ComponentContainer

    override fun onCreate() {
        super.onCreate()
        weakSelf = WeakReference(this)
        AppPreferences.prefs = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
        container = ComponentContainer(this)
        coroutineScope.launch { AppInitializer(this@ApplicationClass).initialize() }
    }

    companion object {
        /** The running application, for code that has no context at hand. */
        @JvmStatic
        var weakSelf = WeakReference<ApplicationClass>(null)

        /** Creates the tunnel backend that the WireGuard and AmneziaWG connections use. */
        @JvmStatic
        fun initVpnServices(app: ApplicationClass) {
            app.backend.complete(GoBackend(app))
        }
    }
}
