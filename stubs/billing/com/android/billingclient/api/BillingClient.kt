// Stand-in for Google Play Billing (com.android.billingclient, Billing 8 API), which no registry here
// serves. It sells nothing: its catalogue is its own small table of subscription plans, listed for each
// product the app asks for; a purchase flow ends as not purchased and a purchases query returns none.
// Only a test may change that, by calling [BillingClient.answerPurchasedForTest].
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/** The store connection: answers on the main thread, as the store's client does. */
class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    private val main = Handler(Looper.getMainLooper())

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        isReady = false
    }

    /** Lists each subscription product asked for with the plans of [Catalogue]. */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val details = params.products.filter { it.productType == ProductType.SUBS }
            .map { ProductDetails(it.productId, it.productType, Catalogue.offers(it.productId)) }
        main.post { listener.onProductDetailsResponse(result(), QueryProductDetailsResult(details)) }
    }

    /** The purchases held of the asked type: none, unless a test's purchase went through. */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val held = owned.filter { it.productType == params.productType }
        main.post { listener.onQueryPurchasesResponse(result(), held) }
    }

    /**
     * Starts the flow for the first product's offer. It ends as cancelled (not purchased), unless a
     * test asked for purchases to go through; an offer token the product doesn't have is an error.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val item = params.productDetailsParamsList.first()
        val details = item.productDetails
        if (details.subscriptionOfferDetails?.none { it.offerToken == item.offerToken } != false) {
            return BillingResult(BillingResponseCode.DEVELOPER_ERROR)
        }
        main.post {
            if (purchasedForTest) {
                val purchase = Purchase(details.productId, details.productType, "${item.offerToken}.${owned.size + 1}")
                owned.add(purchase)
                listener?.onPurchasesUpdated(result(), mutableListOf(purchase))
            } else {
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            }
        }
        return result()
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = owned.find { it.purchaseToken == params.purchaseToken }
        purchase?.isAcknowledged = true
        val answer = if (purchase != null) result() else BillingResult(BillingResponseCode.ITEM_NOT_OWNED)
        main.post { listener.onAcknowledgePurchaseResponse(answer) }
    }

    private fun result() = BillingResult(BillingResponseCode.OK)

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun enableAutoServiceReconnection() = this
        fun build() = BillingClient(listener)
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val DEVELOPER_ERROR = 5
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val SUBS = "subs"
    }

    companion object {
        /** The purchases this device holds; only a test's purchase ever lands here. */
        private val owned = mutableListOf<Purchase>()
        private var purchasedForTest = false

        fun newBuilder(context: Context) = Builder()

        /**
         * Test hook, for tests only: with true, purchase flows go through and their purchases are held
         * (and returned by queries); with false, the store is back to unpaid and holds nothing.
         */
        fun answerPurchasedForTest(purchased: Boolean) {
            purchasedForTest = purchased
            if (!purchased) owned.clear()
        }
    }
}

/**
 * The store's plans, the same for every subscription product: base plan id, then its pricing phases
 * (ISO 8601 period, price in micros of USD). Trial plans start with a free phase.
 */
internal object Catalogue {
    private val plans = listOf(
        "weekly" to listOf("P1W" to 1_990_000L),
        "monthly" to listOf("P1M" to 4_990_000L),
        "yearly" to listOf("P1Y" to 29_990_000L),
        "weekly-freetrial" to listOf("P3D" to 0L, "P1W" to 1_990_000L),
        "monthly-freetrial" to listOf("P3D" to 0L, "P1M" to 4_990_000L),
        "yearly-freetrial" to listOf("P3D" to 0L, "P1Y" to 29_990_000L),
        "yearly-discount" to listOf("P1Y" to 14_990_000L, "P1Y" to 29_990_000L),
    )

    fun offers(productId: String) = plans.map { (basePlanId, phases) ->
        ProductDetails.SubscriptionOfferDetails(
            basePlanId,
            "$productId:$basePlanId",
            ProductDetails.PricingPhases(phases.map { (period, micros) -> ProductDetails.PricingPhase(period, micros) })
        )
    }
}
