package com.google.android.material.datepicker

import billing.BillingViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * App callbacks that R8 merged into one class in this library package. Kind 2 follows the store
 * connection of a [BillingViewModel]: once it is up, the products and the purchases held are asked
 * for.
 */
class i(private val target: Any?, private val kind: Int) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val model = target as BillingViewModel
        val ready = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        model.purchaseStateLiveData.postValue(ready)
        if (!ready) return
        val products = BillingViewModel.productIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS).build()
        }
        model.billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build(), model
        )
        model.refreshPurchases()
    }

    override fun onBillingServiceDisconnected() {
        (target as BillingViewModel).purchaseStateLiveData.postValue(false)
    }
}
