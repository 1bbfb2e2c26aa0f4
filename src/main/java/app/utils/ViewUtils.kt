package app.utils

import androidx.core.os.bundleOf
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.dialogs.showPremiumDialog
import app.dialogs.showRetryDialogDefault
import app.extensions.isNetworkAvailable
import app.extensions.loadImage
import app.state.AppState
import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

/**
 * Static view, message, network and navigation helpers the screens share (the extension functions
 * in app.extensions do the same on a receiver).
 */
object ViewUtils {
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    fun makeInvisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    fun showView(view: View?) = show(view)
    fun visible(view: View?) = show(view)
    fun hideView(view: View?) = hide(view)
    fun gone(view: View?) = hide(view)
    fun collapse(view: View?) = hide(view)
    fun invisible(view: View?) = makeInvisible(view)

    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).show()
    }

    fun showMessage(context: Context, message: String?) {
        Toast.makeText(context, message ?: "", Toast.LENGTH_LONG).show()
    }

    fun isNetworkAvailable(context: Context) = context.isNetworkAvailable()
    fun isOnline(context: Context) = context.isNetworkAvailable()
    fun isNetworkConnected(context: Context) = context.isNetworkAvailable()
    fun canLoadAds(context: Context) = context.isNetworkAvailable()
    fun isActivityValid(context: Context) = context.isNetworkAvailable()
    fun isInAppReviewAvailable(context: Context) = context.isNetworkAvailable()

    fun isActivityDestroyed(activity: Activity) = activity.isDestroyed

    /** Large screens (600dp and wider) get the large ad layouts. */
    fun isTablet(context: Context) = context.resources.configuration.smallestScreenWidthDp >= 600
    fun prefersLargeBanner(context: Context) = isTablet(context)

    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun loadImage(url: String?, view: ImageView) = app.extensions.loadImage(url, view)
    fun loadFlag(flag: String?, view: ImageView) = loadImage(flag, view)

    /** Runs action only while fragment is attached to its activity. */
    fun runSafely(fragment: Fragment, action: () -> Any?) = app.extensions.runSafely(fragment, action)
    fun runWhenAttached(fragment: Fragment, action: () -> Any?) = runSafely(fragment, action)
    fun runWithFragment(fragment: Fragment, action: () -> Any?) = runSafely(fragment, action)
    fun performAction(fragment: Fragment, action: () -> Any?) = runSafely(fragment, action)

    /** The retry dialog; its retry button runs onRetry. */
    fun showRetry(fragment: Fragment, onRetry: () -> Any?) {
        fragment.activity?.showRetryDialogDefault { onRetry() }
    }

    /**
     * The premium dialog of a premium server: its premium button opens the paywall (as from a server
     * click), and onPurchased runs once a purchase there completes.
     */
    fun showPremiumDialog(fragment: Fragment, onPurchased: () -> Unit) {
        fragment.activity?.showPremiumDialog(allow = {
            AppState.purchaseCallback = { purchased -> if (purchased) onPurchased() }
            ViewExtensions.navigate(fragment, R.id.premiumFragment, bundleOf("FROM_SERVER_CLICK" to true))
        }, dismiss = {})
    }

    fun showPremiumRequired(fragment: Fragment, onPurchased: () -> Unit) = showPremiumDialog(fragment, onPurchased)
}
