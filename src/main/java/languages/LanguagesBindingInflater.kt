/*
 * Inflates fragment_languages and builds a FragmentLanguagesBinding from it. Seven child views are
 * looked up in a fixed order, and the first one missing throws NullPointerException naming its
 * resource. Five of them go to the binding; language_text, native_ad_container and native_ad_text
 * must exist but are not handed over.
 */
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

class LanguagesBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Lambda<FragmentLanguagesBinding>(arity),
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentLanguagesBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLanguagesBinding {
        // Inflates without attaching so the layout root itself is returned. It is then attached by
        // hand, and !! throws NullPointerException if attachment is requested with a null parent.
        val view = inflater.inflate(R.layout.fragment_languages, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        val id = R.id.ad_frame
        // Each lookup nests inside the previous one, so a missing ad_frame is reported before any
        // later view is checked.
        val adFrame = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (adFrame != null) {
            val id = R.id.btnBack
            val btnBack = ViewBindings.findChildViewById<ImageButton>(view, id)
            if (btnBack != null) {
                val id = R.id.btnNext
                val btnNext = ViewBindings.findChildViewById<MaterialButton>(view, id)
                if (btnNext != null) {
                    val id = R.id.language_text
                    val languageText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (languageText != null) {
                        val id = R.id.languageList
                        val languageList = ViewBindings.findChildViewById<RecyclerView>(view, id)
                        if (languageList != null) {
                            val id = R.id.native_ad_container
                            val nativeAdContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                            if (nativeAdContainer != null) {
                                val id = R.id.native_ad_text
                                val nativeAdText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                                if (nativeAdText != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    val root = view as ConstraintLayout
                                    return FragmentLanguagesBinding(root, adFrame, btnBack, btnNext, languageList)
                                }
                                // Each block declares its own id, so every error message names the
                                // ID that was just looked up.
                                val resName = view.resources.getResourceName(id)
                                throw NullPointerException("Missing required view with ID: " + resName)
                            } else {
                                // Here id is native_ad_container, the id declared in the enclosing
                                // block.
                                val resName = view.resources.getResourceName(id)
                                throw NullPointerException("Missing required view with ID: " + resName)
                            }
                        } else {
                            val resName = view.resources.getResourceName(id)
                            throw NullPointerException("Missing required view with ID: " + resName)
                        }
                    } else {
                        val resName = view.resources.getResourceName(id)
                        throw NullPointerException("Missing required view with ID: " + resName)
                    }
                } else {
                    val resName = view.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: " + resName)
                }
            } else {
                val resName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resName)
            }
        } else {
            // Here id is the outermost one, ad_frame.
            val resName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resName)
        }
    }

    companion object {
        /**
         * invoke keeps no state, so this one shared instance serves as the inflate function for
         * every call.
         */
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
