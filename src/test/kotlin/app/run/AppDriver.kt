package app.run

import adloading.PlayerUtil
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import backend.BackendServer
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command: runs the app under Robolectric from the launcher intent, with the backend
 * stand-in, and takes the user's steps from -Dsteps (comma separated):
 * `tap:ID`, `type:ID=TEXT`, `back`, `wait:SECONDS`, `shot:FILE.png`. After the start and after
 * each step it prints the current destination and the texts on screen.
 * Not part of the test run (its name matches no test pattern); tools/run starts it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class AppDriver {

    @Test
    fun run() {
        val app = launch()
        val activity = app.get()
        settle(1000)
        report(activity, "start")
        for (step in System.getProperty("steps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val name = step.substringBefore(':')
            val arg = step.substringAfter(':', "")
            when (name) {
                "tap" -> find(activity, arg).performClick()
                "type" -> (find(activity, arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
                "back" -> activity.onBackPressed()
                "wait" -> settle((arg.toDouble() * 1000).toLong())
                "shot" -> shot(activity, File(arg))
                else -> error("unknown step $step")
            }
            settle(300)
            report(activity, step)
        }
        BackendServer.stop()
    }

    companion object {
        /** Starts the backend stand-in, then the app from the launcher intent. */
        fun launch(): ActivityController<VPNActivity> {
            // A new process holds no interstitial from an earlier run.
            PlayerUtil.mInterstitialAd = null
            PlayerUtil.isInterstitialLoading = false
            PlayerUtil.callback = null
            BackendServer.start()
            // Robolectric's networks lack the internet capability that the app checks for.
            val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            manager.allNetworks.forEach { shadowOf(manager.getNetworkCapabilities(it)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            return Robolectric.buildActivity(VPNActivity::class.java, intent).setup()
        }

        /** The id name of the current navigation destination and its screen class. */
        fun destination(activity: VPNActivity): String {
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
            val dest = host.navController.currentDestination ?: return "none"
            val screen = (dest as? FragmentNavigator.Destination)?.className?.substringAfterLast('.')
            return activity.resources.getResourceEntryName(dest.id) + " ($screen)"
        }

        /** The id names of the destinations shown from now on, the current one first. */
        fun destinationsFrom(activity: VPNActivity): List<String> {
            val shown = mutableListOf<String>()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
            host.navController.addOnDestinationChangedListener { _, dest, _ -> shown.add(activity.resources.getResourceEntryName(dest.id)) }
            return shown
        }
    }

    /** Lets [millis] pass on the main looper's clock and in real time, for background work. */
    private fun settle(millis: Long) {
        var left = millis
        do {
            Thread.sleep(minOf(left, 100))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 100)))
            left -= 100
        } while (left > 0)
    }

    /** The roots on screen, the open dialog first. */
    private fun roots(activity: Activity): List<View> {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return listOfNotNull(dialog?.window?.decorView, activity.window.decorView)
    }

    private fun find(activity: Activity, idName: String): View {
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        require(id != 0) { "no view id named $idName" }
        return roots(activity).firstNotNullOfOrNull { it.findViewById<View>(id) }
            ?: error("no view $idName on screen")
    }

    private fun report(activity: VPNActivity, step: String) {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString().replace('\n', ' '))
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        roots(activity).forEach { collect(it) }
        println("== $step")
        println("destination: ${destination(activity)}")
        println("texts: ${texts.joinToString(" | ")}")
    }

    private fun shot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }
}
