/*
 * Holds the arguments of a feedback sheet's send action, or of a six-argument call to Fl.a, until
 * Invokable.invoke runs it. Kind 1 reads the message typed in the feedback form; if it is not
 * blank, it sends a FeedbackModel to the delegate and dismisses the sheet. Kind 2 requires a
 * location selected in a shared ObjectRef and then sends a LocationMissing report. When validation
 * fails, both kinds show a toast on the host activity and leave the sheet open. Text fields and
 * the ref are read at invoke time, so changes made after construction are included.
 */
package app.callback

import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import app.databinding.LayoutTextCardBinding
import app.databinding.NativeAdBinding
import app.dialogs.getDeviceInfo
import com.inmobi.media.Fl
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import functions.FeedbackDelegate
import functions.Invokable
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef
import org.xmlpull.v1.XmlPullParser
import app.utils.ViewUtils

/**
 * The secondary constructor yields kind 2, with first as the delegate and second as the
 * LayoutTextCardBinding (the location request sheet). Kind 1 reverses these roles: first is the
 * NativeAdBinding (the feedback form sheet) and second is the
 * delegate. Kind 0 comes only from the primary constructor.
 */
class FeedbackInvoker(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val tag: Any?,
    @JvmField val ref: Serializable?,
    @JvmField val dialog: Any?,
    @JvmField val activity: Any?,
    @JvmField val kind: Int
) : Invokable {

    constructor(
        ref: ObjectRef<Any?>,
        first: FeedbackDelegate,
        second: LayoutTextCardBinding,
        tag: String,
        dialog: BottomSheetDialog,
        activity: FragmentActivity
    ) : this(first, second, tag, ref, dialog, activity, 2)

    override fun invoke(): Any? {
        return when (kind) {
            // Kind 0 passes the six fields to Fl.a in field order.
            0 -> Fl.a(
                first as XmlPullParser,
                second as BooleanRef,
                tag as Fl,
                ref as ObjectRef<Any?>,
                dialog as ObjectRef<Any?>,
                activity as ArrayList<*>
            )

            1 -> {
                val text = ((first as NativeAdBinding).thirdView as AppCompatEditText).text
                // Trimming comes first, so a whitespace-only entry such as three spaces becomes
                // empty and gets the toast. A null text also becomes empty through orEmpty.
                val messageText = text?.trim()?.toString().orEmpty()
                if (messageText.isNotEmpty()) {
                    val details = getDeviceInfo()
                    val category = tag as String
                    // In kind 1, ref holds the feature String instead of an ObjectRef.
                    val feature = ref as String
                    val feedbackDelegate = second as FeedbackDelegate
                    feedbackDelegate.invoke(
                        FeedbackModel(
                            category = category,
                            message = messageText,
                            feature = feature,
                            details = details
                        )
                    )
                    (dialog as BottomSheetDialog).dismiss()
                } else {
                    val host = activity as FragmentActivity
                    ViewUtils.showToast(host, host.getString(R.string.please_enter_your_message_first))
                }
                Unit
            }

            else -> {
                // Any kind other than 0 and 1 reaches this branch, not only 2.
                val selected = ref as ObjectRef<Any?>
                // Only the location is required; the trimmed message may be empty and is still
                // sent.
                if (selected.element != null) {
                    val text = ((second as LayoutTextCardBinding).thirdView as AppCompatEditText).text
                    val messageText = text?.trim()?.toString().orEmpty()
                    val selectedText = selected.element as String
                    val details = getDeviceInfo()
                    val feature = tag as String
                    val feedbackDelegate = first as FeedbackDelegate
                    feedbackDelegate.invoke(
                        FeedbackModel(
                            category = "LocationMissing",
                            message = messageText,
                            location = selectedText,
                            feature = feature,
                            details = details
                        )
                    )
                    (dialog as BottomSheetDialog).dismiss()
                } else {
                    val host = activity as FragmentActivity
                    ViewUtils.showToast(host, host.getString(R.string.please_select_first_country))
                }
                Unit
            }
        }
    }
}
