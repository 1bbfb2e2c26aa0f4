/*
 * Holds a kind code and up to five untyped arguments so that a call can run later through
 * Invokable.invoke. Each public constructor fixes the kind and spreads its arguments over the
 * generic fields, and invoke casts them back in the matching order. Kinds 0 and 1 forward their
 * arguments to Fl.a. Kind 2 reads a selection from a shared ObjectRef and then does one of two
 * things: it sends a NewProtocol FeedbackModel to the callback and dismisses the bottom sheet, or
 * it shows a toast. The field names fit only kind 2's layout.
 */
package app.callback

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.dialogs.getDeviceInfo
import app.feedback.FeedbackCallback
import com.inmobi.media.Fl
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import functions.Invokable
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef
import org.xmlpull.v1.XmlPullParser
import app.utils.ViewUtils

/**
 * The constructor is private, so the only kind values that can occur are 0, 1 and 2, each set by
 * one of the public constructors.
 */
class DeferredInvoker private constructor(
    @JvmField val kind: Int,
    @JvmField val callback: Any?,
    @JvmField val text: Any?,
    @JvmField val dialog: Any?,
    @JvmField val activity: Any?,
    @JvmField val ref: Serializable?
) : Invokable {

    constructor(
        ref: ObjectRef<*>,
        callback: FeedbackCallback,
        text: String,
        dialog: BottomSheetDialog,
        activity: FragmentActivity
    ) : this(2, callback, text, dialog, activity, ref)

    /**
     * Stores holder in text, items in dialog and results in activity, so kind 0 calls Fl.a with
     * parser, holder, items, ref, results.
     */
    constructor(
        parser: XmlPullParser,
        holder: Fl,
        items: ArrayList<*>,
        ref: ObjectRef<Any?>,
        results: ArrayList<*>
    ) : this(0, parser, holder, items, results, ref)

    /**
     * Here first lands in activity and items in dialog, so kind 1 calls Fl.a with parser, holder,
     * first, ref, items.
     */
    constructor(
        parser: XmlPullParser,
        holder: Fl,
        first: BooleanRef,
        ref: BooleanRef,
        items: ArrayList<*>
    ) : this(1, parser, holder, items, first, ref)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> Fl.a(
                callback as XmlPullParser,
                text as Fl,
                dialog as ArrayList<*>,
                ref as ObjectRef<Any?>,
                activity as ArrayList<*>
            )

            1 -> Fl.a(
                callback as XmlPullParser,
                text as Fl,
                activity as BooleanRef,
                ref as BooleanRef,
                dialog as ArrayList<*>
            )

            else -> {
                // The ref is read at invoke time, not at construction, so it sees a selection made
                // after the invoker was built.
                val selected = ref as ObjectRef<Any?>
                // selected.element must not be null here, since the cast to CharSequence requires a
                // value. An empty selection shows a toast and leaves the sheet open. Only a
                // non-empty one sends feedback and dismisses it.
                if ((selected.element as CharSequence).length > 0) {
                    val selectedText = selected.element as String
                    val details = getDeviceInfo()
                    val feature = text as String
                    val invoke = callback as FeedbackCallback
                    // Feedback is sent before the dismiss, so an exception from the callback
                    // leaves the sheet open.
                    invoke.invoke(
                        FeedbackModel(
                            category = "NewProtocol",
                            protocol = selectedText,
                            feature = feature,
                            details = details
                        )
                    )
                    (dialog as BottomSheetDialog).dismiss()
                } else {
                    val host: Context = activity as FragmentActivity
                    ViewUtils.showToast(host, host.getString(R.string.please_Select_server))
                }
                // Both branches return Unit, so the caller cannot tell whether
                // feedback was sent.
                Unit
            }
        }
    }
}
