/*
 * Extension that passes the request string and purchase token to the repository's remote
 * purchase-info call. If that call throws, it invokes the callback itself with no arguments.
 */
package billing

import app.ui.account.CallbackDispatcher
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.PurchaseInfoRequest

suspend fun BillingViewModel.fetchPurchaseInfo(
    purchaseInfoRequest: String,
    purchaseToken: String,
    purchaseInfoResponse: CallbackDispatcher
) {
    try {
        billingRepository.fetchPurchaseInfoRemote(
            PurchaseInfoRequest(purchaseInfoRequest, purchaseToken),
            purchaseInfoResponse
        )
    } catch (_: Exception) {
        purchaseInfoResponse()
    }
}
