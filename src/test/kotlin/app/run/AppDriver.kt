package app.run

import adloading.ScreenChangeInterstitial
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.VpnService
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.util.ReflectionHelpers

/**
 * The start command: runs the app under Robolectric from the launcher intent, with the backend
 * stand-in, and takes the user's steps from -Dsteps (comma separated): `tap:ID`, `type:ID=TEXT`,
 * `text:WORDS`, `mail:ID=ADDRESS`, `allow`, `deny`, `restart`, `back`, `wait:SECONDS`,
 * `shot:FILE.png`. Steps reach the dialog on top while one shows, else the screen. After the start
 * and after each step it prints what the step started, the toasts it showed, the current
 * destination and the texts on screen; when the app finishes its activity, `finished` ends the run.
 * Not part of the test run (its name matches no test pattern); tools/run starts it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class AppDriver {

    private lateinit var app: ActivityController<VPNActivity>
    private val activity get() = app.get()
    /** The system prompt that `allow` and `deny` answer: a permission request or the VPN consent. */
    private var prompt: Intent? = null

    @Test
    fun run() {
        app = launch()
        settle(1000)
        println("== start")
        if (report(0)) for (step in System.getProperty("steps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val name = step.substringBefore(':')
            val arg = step.substringAfter(':', "")
            println("== $step")
            val toasts = toasts().size
            when (name) {
                "tap" -> find(arg).performClick()
                "type" -> (find(arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
                "text" -> tapText(arg)
                "mail" -> {
                    val address = arg.substringAfter('=')
                    val mail = BackendServer.outbox[address.lowercase()] ?: error("no mail to $address")
                    println("mail to $address: $mail")
                    (find(arg.substringBefore('=')) as EditText).setText(Regex("\\d+").find(mail)!!.value)
                }
                "allow", "deny" -> answer(name == "allow")
                "restart" -> {
                    app.pause().stop().destroy()
                    ShadowDialog.reset()
                    prompt = null
                    app = open(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
                    settle(1000)
                }
                "back" -> topDialog()?.onBackPressed() ?: activity.onBackPressed()
                "wait" -> settle((arg.toDouble() * 1000).toLong())
                "shot" -> shot(File(arg))
                else -> error("unknown step $step")
            }
            settle(300)
            if (!report(toasts)) break
        }
        BackendServer.stop()
    }

    companion object {
        /** The extras of Android's permission request and its result (PackageManager's, hidden). */
        private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        private const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"

        /** Starts the backend stand-in, then the app from the launcher intent. */
        fun launch(): ActivityController<VPNActivity> {
            BackendServer.start()
            return open(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        }

        /** Opens the app with [intent] as a new process would, its data kept. */
        private fun open(intent: Intent): ActivityController<VPNActivity> {
            // A new process holds no interstitial from an earlier run.
            ScreenChangeInterstitial.mInterstitialAd = null
            ScreenChangeInterstitial.isInterstitialLoading = false
            ScreenChangeInterstitial.callback = null
            // Robolectric's networks lack the internet capability that the app checks for.
            val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            manager.allNetworks.forEach { shadowOf(manager.getNetworkCapabilities(it)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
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

    /** The dialog that takes the touches: the last shown of those still showing. */
    private fun topDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    private fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts

    /** The views that take the touches: the top dialog's, else the screen's; with [all], every showing dialog's (top first) and the screen's. */
    private fun shown(all: Boolean = false): List<View> {
        val views = mutableListOf<View>()
        fun collect(view: View) {
            if (!view.isShown) return
            views.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        val roots = if (!all) listOf(topDialog()?.window?.decorView ?: activity.window.decorView)
        else ShadowDialog.getShownDialogs().filter { it.isShowing }.distinct().reversed().map { it.window!!.decorView } + activity.window.decorView
        roots.forEach { collect(it) }
        return views
    }

    private fun find(idName: String): View {
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        require(id != 0) { "no view id named $idName" }
        return shown().firstOrNull { it.id == id } ?: error("no view $idName on screen")
    }

    /** Picks the list row reading [words], else taps the shown view displaying them (or its clickable parent), else the link with them inside a text. */
    private fun tapText(words: String) {
        for (list in shown().filterIsInstance<AdapterView<*>>()) {
            val adapter = list.adapter ?: continue
            val row = (0 until adapter.count).firstOrNull { adapter.getItem(it)?.toString()?.trim().equals(words, ignoreCase = true) } ?: continue
            list.performItemClick(list.getChildAt(row - list.firstVisiblePosition), row, adapter.getItemId(row))
            return
        }
        val views = shown().filterIsInstance<TextView>()
        val view = views.firstOrNull { it.text.toString().trim().equals(words, ignoreCase = true) }
        if (view != null) {
            (generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
            return
        }
        for (text in views) {
            val spanned = text.text as? Spanned ?: continue
            val link = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
                .firstOrNull { spanned.substring(spanned.getSpanStart(it), spanned.getSpanEnd(it)).contains(words, ignoreCase = true) }
            if (link != null) return link.onClick(text)
        }
        error("no view showing \"$words\" on screen")
    }

    /** Answers the pending prompt as the user would: the permission granted or refused, the VPN consent OK or cancelled. */
    private fun answer(allow: Boolean) {
        val pending = prompt ?: error("no prompt to answer")
        prompt = null
        val names = pending.getStringArrayExtra(PERMISSION_NAMES)
        if (names != null) {
            if (allow) shadowOf(activity.application).grantPermissions(*names)
            val results = names.map { activity.checkSelfPermission(it) }.toIntArray()
            shadowOf(activity).receiveResult(pending, Activity.RESULT_OK, Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results))
        } else {
            // From an OK on, VpnService.prepare returns null, as on a device.
            if (allow) ShadowVpnService.setPrepareResult(null)
            shadowOf(activity).receiveResult(pending, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        }
    }

    /**
     * Takes up the activities the step started: a permission request or the VPN consent becomes
     * the pending prompt, the app's own VPNActivity replaces the current one (its flags clear the
     * task), any other intent is printed.
     */
    private fun follow() {
        while (true) {
            val intent = shadowOf(activity.application).nextStartedActivity ?: break
            when {
                intent.component?.className == VPNActivity::class.java.name -> {
                    val old = app.pause()
                    ShadowDialog.reset()
                    app = Robolectric.buildActivity(VPNActivity::class.java, intent).setup()
                    old.stop().destroy()
                    settle(300)
                }
                intent.hasExtra(PERMISSION_NAMES) || VpnService.prepare(activity)?.filterEquals(intent) == true -> {
                    prompt = intent
                    println("prompt: ${intent.getStringArrayExtra(PERMISSION_NAMES)?.joinToString() ?: "VPN consent"}")
                }
                else -> println("started: $intent")
            }
        }
    }

    /** Prints the step's outcome, the toasts from the [since]th on among them; false once the app has finished. */
    private fun report(since: Int): Boolean {
        follow()
        toasts().drop(since).forEach { println("toast: " + ReflectionHelpers.getField<String>(Shadow.extract(it), "text")) }
        if (activity.isFinishing) return false.also { println("finished") }
        val texts = shown(all = true).filterIsInstance<TextView>().filter { it.text.isNotBlank() }.map { it.text.toString().replace('\n', ' ') }
        println("destination: ${destination(activity)}")
        println("texts: ${texts.joinToString(" | ")}")
        return true
    }

    private fun shot(file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }
}
