/*
 * Inflates the server list layout without attaching it, adds it to the parent only when asked, and
 * then looks up each required child by id. A missing child stops inflation with a
 * NullPointerException naming its resource. The found views go into a new AllServerBinding rooted
 * at the inflated ConstraintLayout, and a shared INSTANCE acts as the three-argument inflate
 * function.
 */
package ui.servers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.yandex.mobile.ads.banner.BannerAdView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.shared_components.custom_views.NonSwipeableViewPager
import app.databinding.AllServerBinding
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.Lambda
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

/**
 * Only arity reaches Lambda; owner, name, signature and flags are accepted but not stored.
 */
class ServerBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Lambda<AllServerBinding>(arity),
    Function3<LayoutInflater, ViewGroup?, Boolean, AllServerBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AllServerBinding {
        // Inflating with attachToParent false returns the layout root itself, which the binding
        // needs as its root view; attaching happens separately below.
        val view = inflater.inflate(R.layout.fragment_all_server, parent, false)
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws.
            parent!!.addView(view)
        }
        // Each lookup casts to the expected widget type. A view of another type fails with
        // ClassCastException, and an absent one goes to missingView.
        val adaptiveBannerLayout = ViewBindings.findChildViewById<View>(view, R.id.adaptiveBannerLayout) as FrameLayout? ?: missingView(view, R.id.adaptiveBannerLayout)
        val adContainer = ViewBindings.findChildViewById<View>(view, R.id.adsWrapper) as FrameLayout? ?: missingView(view, R.id.adsWrapper)
        val backButton = ViewBindings.findChildViewById<View>(view, R.id.backBtn) as ImageView? ?: missingView(view, R.id.backBtn)
        val cancel = ViewBindings.findChildViewById<View>(view, R.id.cancel) as TextView? ?: missingView(view, R.id.cancel)
        val cardSearch = ViewBindings.findChildViewById<View>(view, R.id.cardSearch) as MaterialCardView? ?: missingView(view, R.id.cardSearch)
        val edtSearch = ViewBindings.findChildViewById<View>(view, R.id.edtSearch) as AppCompatEditText? ?: missingView(view, R.id.edtSearch)
        val location = ViewBindings.findChildViewById<View>(view, R.id.locationFragment) as TextView? ?: missingView(view, R.id.locationFragment)
        val search = ViewBindings.findChildViewById<View>(view, R.id.search) as ImageView? ?: missingView(view, R.id.search)
        val viewPager = ViewBindings.findChildViewById<View>(view, R.id.serverTypePager) as NonSwipeableViewPager? ?: missingView(view, R.id.serverTypePager)
        val serverTypeTabs = ViewBindings.findChildViewById<View>(view, R.id.serverTypeTabs) as TabLayout? ?: missingView(view, R.id.serverTypeTabs)
        val toolbarLayout = ViewBindings.findChildViewById<View>(view, R.id.toolbarLayout) as LinearLayout? ?: missingView(view, R.id.toolbarLayout)
        // These views are only required to be present
        ViewBindings.findChildViewById<View>(view, R.id.toolbarView) as ConstraintLayout? ?: missingView(view, R.id.toolbarView)
        ViewBindings.findChildViewById<View>(view, R.id.serverLabel) as TextView? ?: missingView(view, R.id.serverLabel)
        val yandexBanner = ViewBindings.findChildViewById<View>(view, R.id.yandexBanner) as BannerAdView? ?: missingView(view, R.id.yandexBanner)
        // The root cast requires the layout's top element to be a ConstraintLayout, and the
        // argument order must match AllServerBinding's constructor.
        return AllServerBinding(
            view as ConstraintLayout,
            adaptiveBannerLayout,
            adContainer,
            backButton,
            cancel,
            cardSearch,
            edtSearch,
            location,
            search,
            viewPager,
            serverTypeTabs,
            toolbarLayout,
            yandexBanner
        )
    }

    /**
     * Turns the numeric id into its resource name for the message; the Nothing return type keeps
     * the elvis results above non-null.
     */
    private fun missingView(root: View, id: Int): Nothing {
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    companion object {
        /**
         * The instance keeps no state between calls, so this one copy serves every inflation.
         */
        @JvmField
        val INSTANCE = ServerBindingInflater(
            3,
            AllServerBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/valtavo/proxy/unblock/privatevpn/fastvpn/databinding/FragmentAllServerBinding;",
            0
        )
    }

}
