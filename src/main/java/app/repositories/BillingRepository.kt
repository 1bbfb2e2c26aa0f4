package app.repositories

import app.api.ApiService
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.PurchaseInfoRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.PurchaseInfoResponse

/**
 * Checks store purchases with the backend.
 */
class BillingRepository {
    lateinit var apiService: ApiService

    /** Checks the purchase, then calls [onDone]; returns the backend's answer, or null. */
    suspend fun fetchPurchaseInfoRemote(request: PurchaseInfoRequest, onDone: () -> Any?): PurchaseInfoResponse? {
        val answer = try {
            apiService.checkPurchase(request).body()
        } catch (e: Exception) {
            null
        }
        onDone()
        return answer
    }
}
