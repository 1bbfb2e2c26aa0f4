package languages

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import databinding.FragmentLanguagesBinding
import kotlin.jvm.internal.Lambda

/**
 * Function reference to FragmentLanguagesBinding.inflate, usable wherever a (LayoutInflater,
 * ViewGroup?, Boolean) factory is expected.
 */
class LanguagesBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Lambda<FragmentLanguagesBinding>(arity),
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentLanguagesBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLanguagesBinding {
        // Always inflated unattached; attaching happens below, so the inflated root is what gets
        // bound either way.
        val inflate = inflater.inflate(R.layout.fragment_languages, parent, false)
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent!!.addView(inflate)
        }
        val i = R.id.ad_frame
        // Required views are looked up in order, and the first missing one aborts inflation.
        val adFrame = ViewBindings.findChildViewById<FrameLayout>(inflate, i)
        if (adFrame != null) {
            val i = R.id.btnBack
            val binding = ViewBindings.findChildViewById<ImageButton>(inflate, i)
            if (binding != null) {
                val i = R.id.btnNext
                val materialButton = ViewBindings.findChildViewById<MaterialButton>(inflate, i)
                if (materialButton != null) {
                    val i = R.id.language_text
                    val textView = ViewBindings.findChildViewById<TextView>(inflate, i)
                    if (textView != null) {
                        val i = R.id.languageList
                        val languageList = ViewBindings.findChildViewById<RecyclerView>(inflate, i)
                        if (languageList != null) {
                            val i = R.id.native_ad_container
                            val nativeAdContainer = ViewBindings.findChildViewById<ConstraintLayout>(inflate, i)
                            if (nativeAdContainer != null) {
                                val i = R.id.native_ad_text
                                val nativeAdText = ViewBindings.findChildViewById<MaterialTextView>(inflate, i)
                                if (nativeAdText != null) {
                                    // Assumes the layout root is a ConstraintLayout; any other
                                    // root throws ClassCastException.
                                    val root = inflate as ConstraintLayout
                                    return FragmentLanguagesBinding(root, adFrame, binding, materialButton, languageList)
                                }
                                // Each block declares its own i, so every error message names the
                                // ID that was just looked up.
                                val resName = inflate.resources.getResourceName(i)
                                throw NullPointerException("Missing required view with ID: " + resName)
                            } else {
                                val resName = inflate.resources.getResourceName(i)
                                throw NullPointerException("Missing required view with ID: " + resName)
                            }
                        } else {
                            val resName = inflate.resources.getResourceName(i)
                            throw NullPointerException("Missing required view with ID: " + resName)
                        }
                    } else {
                        val resName = inflate.resources.getResourceName(i)
                        throw NullPointerException("Missing required view with ID: " + resName)
                    }
                } else {
                    val resName = inflate.resources.getResourceName(i)
                    throw NullPointerException("Missing required view with ID: " + resName)
                }
            } else {
                val resName = inflate.resources.getResourceName(i)
                throw NullPointerException("Missing required view with ID: " + resName)
            }
        } else {
            val resName = inflate.resources.getResourceName(i)
            throw NullPointerException("Missing required view with ID: " + resName)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = LanguagesBindingInflater(
            3,
            FragmentLanguagesBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/valtavo/proxy/unblock/privatevpn/fastvpn/databinding/FragmentLanguagesBinding;",
            0
        )
    }
}
