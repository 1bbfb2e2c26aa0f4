package app.run

import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start: Android's launcher intent opens VPNActivity on the splash screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun launcherIntentOpensSplash() {
        val activity = AppDriver.launch().get()
        assertEquals("splashFragment (SplashFragment)", AppDriver.destination(activity))
    }
}
