package app.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import coil.load
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

/** View, message, network and image helpers the screens share; ViewUtils holds the same as statics. */

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() = hide()

fun View.visible() = show()

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Context.showToast(message: CharSequence?) {
    Toast.makeText(this, message ?: "", Toast.LENGTH_SHORT).show()
}

fun Context.showMessage(message: CharSequence?) {
    Toast.makeText(this, message ?: "", Toast.LENGTH_LONG).show()
}

/** The device has a connected network. */
@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true

fun Context.isOnline() = isNetworkAvailable()

@JvmName("isNetworkAvailableFor")
fun isNetworkAvailable(context: Context) = context.isNetworkAvailable()

/** Loads the image at url (a server's flag, an ad icon) into view. */
fun loadImage(url: String?, view: ImageView) {
    view.load(url)
}

@JvmName("loadImageInto")
fun String?.loadImage(view: ImageView) = loadImage(this, view)

fun loadFlag(flag: String?, view: ImageView) = loadImage(flag, view)

/** Runs action only while fragment is attached to its activity. */
fun runSafely(fragment: Fragment, action: () -> Any?) {
    if (fragment.isAdded && fragment.activity != null) action()
}

/** A screen's follow-up to a click or state (button look), run only while it is attached. */
fun Fragment.delayClick(action: () -> Any?) = runSafely(this, action)

/** Puts text on the clipboard and says so. */
fun Fragment.copyToClipboard(text: String) {
    val context = context ?: return
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("CopiedText", text))
    context.showToast(getString(R.string.copied))
}
