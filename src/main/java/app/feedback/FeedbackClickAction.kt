/*
 * Runs the action behind one control on the feedback screen, chosen by an integer id given at
 * construction. Ids 1 to 4 open a feedback form dialog with a title, a hint, the current country
 * code and a type name, and wire its success result into a FeedbackCallback. Ids 0 and 5 start
 * coroutine jobs in the fragment's lifecycle scope, id 6 builds a bottom sheet for picking a
 * protocol, and any other id navigates back. The dialog branches need the fragment to be attached
 * to an activity and do nothing otherwise.
 */
package app.feedback

import com.google.android.material.bottomsheet.BottomSheetDialog
import app.tree.ForwardingCallback
import app.callback.DeferredInvoker
import app.dialogs.showFeedbackFormDialog
import app.dialogs.setDialogDismissListener
import insets.InsetsListener
import dialogactions.DialogAction
import app.ui.fragment.ClickListenerFactory
import androidx.lifecycle.lifecycleScope
import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import app.databinding.DialogProtocolBinding
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.feedbac_fragment.FeedBackFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class FeedbackClickAction(
    private val fragment: FeedBackFragment,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                // The country code is read once, at click time, and handed to the job, so the job
                // receives that value even if the current country changes later.
                val country = fragment.viewModel().currentCountryCode()
                // Launching in lifecycleScope ties the job to the fragment's lifecycle, so the job
                // is cancelled when the fragment is destroyed.
                fragment.lifecycleScope.launch(block = MissingLocationJob(fragment, country))
            }

            1 -> fragment.activity?.let {
                // The FeedbackCallback ids used by these forms (1, 2, 8 and 9) are the ones whose
                // branches expect a FeedbackModel and forward it to sendFeedback.
                it.showFeedbackFormDialog(
                    title = fragment.getString(R.string.too_many_ads),
                    message = fragment.getString(R.string.too_many_ads_hint),
                    countryCode = fragment.viewModel().currentCountryCode(),
                    feedbackType = "TooManyADS",
                    onSubmitSuccess = FeedbackCallback(fragment, 1),
                    onDismiss = ForwardingCallback(21)
                )
            }

            2 -> fragment.activity?.let {
                it.showFeedbackFormDialog(
                    title = fragment.getString(R.string.inapp_purchase),
                    message = fragment.getString(R.string.violation_good_hint),
                    countryCode = fragment.viewModel().currentCountryCode(),
                    feedbackType = "InAppPurchase",
                    onSubmitSuccess = FeedbackCallback(fragment, 2),
                    onDismiss = ForwardingCallback(21)
                )
            }

            3 -> fragment.activity?.let {
                it.showFeedbackFormDialog(
                    title = fragment.getString(R.string.app_crashing),
                    message = fragment.getString(R.string.connectivity_other),
                    countryCode = fragment.viewModel().currentCountryCode(),
                    feedbackType = "AppCrash",
                    onSubmitSuccess = FeedbackCallback(fragment, 8),
                    onDismiss = ForwardingCallback(21)
                )
            }

            4 -> fragment.activity?.let { context ->
                context.showFeedbackFormDialog(
                    title = fragment.getString(R.string.other),
                    message = fragment.getString(R.string.other_issue_hint),
                    countryCode = fragment.viewModel().currentCountryCode(),
                    feedbackType = "OtherIssue",
                    onSubmitSuccess = FeedbackCallback(fragment, 9),
                    onDismiss = ForwardingCallback(21)
                )
            }

            5 -> {
                fragment.lifecycleScope.launch(block = ConnectivityFeedbackJob(fragment))
            }

            6 -> {
                fragment.activity?.let {
                    val country = fragment.viewModel().currentCountryCode()
                    val callback = FeedbackCallback(fragment, 0)
                    val onDismiss = ForwardingCallback(21)
                    // One mutable holder, starting empty, is shared by the three protocol-button
                    // listeners and the submit invoker, so any value one of them stores is the
                    // value the others see.
                    val feedbackType = Ref.ObjectRef<String>()
                    feedbackType.element = ""

                    val dialog = BottomSheetDialog(it)
                    val binding = DialogProtocolBinding.inflate(it.layoutInflater)

                    dialog.setContentView(binding.root)

                    // If the dialog has no window, the safe call skips setting the background.
                    dialog.window?.setBackgroundDrawable(
                        ColorDrawable(
                            it.resources.getColor(
                                R.color.bg_bottom_sheet,
                                it.theme
                            )
                        )
                    )

                    binding.root.apply {
                        try {
                            setOnApplyWindowInsetsListener(InsetsListener(2))
                        } catch (e: Exception) {
                            // Insets handling is optional; the dialog works without it
                        }
                    }

                    dialog.setDialogDismissListener(onDismiss)

                    ViewExtensions.setOnClick(binding.btnSSTP, ClickListenerFactory(feedbackType, 5))

                    ViewExtensions.setOnClick(binding.btnVmess, ClickListenerFactory(feedbackType, 6))

                    ViewExtensions.setOnClick(binding.btnVless, ClickListenerFactory(feedbackType, 7))

                    // Submit receives the shared type holder, the success callback with id 0
                    // (which sends a NewProtocol feedback), the country code, the dialog and the
                    // activity.
                    ViewExtensions.setOnClick(
                        binding.btnSubmit,
                        DeferredInvoker(
                            feedbackType,
                            callback,
                            country,
                            dialog,
                            it
                        )
                    )

                    ViewExtensions.setOnClick(binding.btnCancel, DialogAction(dialog, 2))

                    dialog.show()
                }
            }

            else -> fragment.navigateBack()
        }
    }
}
