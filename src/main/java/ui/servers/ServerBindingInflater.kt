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

class ServerBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Lambda<AllServerBinding>(arity),
    Function3<LayoutInflater, ViewGroup?, Boolean, AllServerBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AllServerBinding {
        val view = inflater.inflate(2131558490, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        val firstFrame = ViewBindings.findChildViewById<View>(view, 2131361883) as FrameLayout? ?: missingView(view, 2131361883)
        val secondFrame = ViewBindings.findChildViewById<View>(view, 2131361889) as FrameLayout? ?: missingView(view, 2131361889)
        val firstIcon = ViewBindings.findChildViewById<View>(view, 2131361931) as ImageView? ?: missingView(view, 2131361931)
        val cancel = ViewBindings.findChildViewById<View>(view, 2131362029) as TextView? ?: missingView(view, 2131362029)
        val cardSearch = ViewBindings.findChildViewById<View>(view, 2131362034) as MaterialCardView? ?: missingView(view, 2131362034)
        val edtSearch = ViewBindings.findChildViewById<View>(view, 2131362179) as AppCompatEditText? ?: missingView(view, 2131362179)
        val titleText = ViewBindings.findChildViewById<View>(view, 2131362433) as TextView? ?: missingView(view, 2131362433)
        val secondIcon = ViewBindings.findChildViewById<View>(view, 2131362903) as ImageView? ?: missingView(view, 2131362903)
        val viewPager = ViewBindings.findChildViewById<View>(view, 2131362933) as NonSwipeableViewPager? ?: missingView(view, 2131362933)
        val serverTypeTabs = ViewBindings.findChildViewById<View>(view, 2131362934) as TabLayout? ?: missingView(view, 2131362934)
        val toolbarLayout = ViewBindings.findChildViewById<View>(view, 2131363071) as LinearLayout? ?: missingView(view, 2131363071)
        // These views are only required to be present
        ViewBindings.findChildViewById<View>(view, 2131363072) as ConstraintLayout? ?: missingView(view, 2131363072)
        ViewBindings.findChildViewById<View>(view, 2131363073) as TextView? ?: missingView(view, 2131363073)
        val bannerAdView = ViewBindings.findChildViewById<View>(view, 2131363276) as BannerAdView? ?: missingView(view, 2131363276)
        return AllServerBinding(
            view as ConstraintLayout,
            firstFrame,
            secondFrame,
            firstIcon,
            cancel,
            cardSearch,
            edtSearch,
            titleText,
            secondIcon,
            viewPager,
            serverTypeTabs,
            toolbarLayout,
            bannerAdView
        )
    }

    private fun missingView(root: View, id: Int): Nothing {
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    companion object {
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
