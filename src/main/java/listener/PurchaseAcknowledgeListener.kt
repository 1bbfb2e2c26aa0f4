package listener

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

/**
 * App callbacks that R8 merged into one class. Kind 12 is the store's answer to acknowledging
 * [first], a purchase of the billing view model [second]; nothing waits on it.
 */
class PurchaseAcknowledgeListener(private val kind: Int, private val first: Any?, private val second: Any?) :
    AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
    }
}
