/*
 * Shows the exit layout's close image and logs one analytics event for the weekly exit plan. It
 * then shows the exit layout and its privacy text and sets planType to weekly-freetrial.
 */
package premium.binding

import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsHolder
import app.databinding.FragmentPremiumBinding
import app.utils.ViewUtils
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment

suspend fun WeeklyExitAnalyticsCoroutine(fragment: PremiumFragment) {

    (fragment.binding as FragmentPremiumBinding).exitLayout.let { closeBinding ->
        ViewUtils.show(closeBinding.imgSubClose as ImageView)
        try {
            val bundle = Bundle()
            val eventName = "IAP_Exit_dialog_148_weekly_plan"
            bundle.putString(eventName, eventName)
            // The bundle uses the event name as both key and value. Any analytics exception is
            // swallowed so that the views below are still shown.
            AnalyticsHolder.myFirebaseAnalytics.logEvent(eventName, bundle)
        } catch (e: Exception) {
        }

        ViewUtils.show(closeBinding.root as ConstraintLayout)
        ViewUtils.show(closeBinding.tvPrivacy as MaterialTextView)

        fragment.planType = "weekly-freetrial"
    }
}
