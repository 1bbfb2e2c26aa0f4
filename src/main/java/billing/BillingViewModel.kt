/*
 * Wraps the Play Billing client for a screen. The constructor builds a client that reports
 * purchase flows back to this view model, and connect or refreshPurchases opens the store
 * connection before subscriptions are queried. Product detail answers arrive through
 * onProductDetailsResponse and land in productDetails. Finished purchases arrive through
 * onPurchasesUpdated, where they are acknowledged and trigger the app-wide purchase callback.
 * Every method works through the one shared client, which is closed when the view model is
 * cleared.
 */
package billing

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ui.fragment.BaseViewModel
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.crashlytics.internal.concurrency.CallbackDispatcher
import com.google.android.material.datepicker.i
import com.google.firebase.firestore.pipeline.evaluation.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.PurchaseAcknowledgeListener
import app.repositories.BillingRepository
import app.state.AppState

class BillingViewModel(context: Context, val billingRepository: BillingRepository) :
    BaseViewModel(),
    PurchasesUpdatedListener,
    ProductDetailsResponseListener {

    /**
     * Starts at 5, but connect resets it to 3 before each connection attempt.
     */
    private var retryAttempts = 5
    private var pendingPurchaseToken: String = ""
    private var pendingProductId: String = ""
    /** The purchases held, as the last query (and the backend check) found them. */
    val purchases = MutableLiveData<List<Purchase>?>()
    /**
     * Product details keyed by product id, replaced whole by each successful, non-empty answer.
     */
    val productDetails = MutableLiveData<Map<String, ProductDetails>>()
    private val purchaseResultLiveData = MutableLiveData<List<String>?>()

    /** Whether the store connection is up; null until the first answer. */
    val purchaseStateLiveData = MutableLiveData<Boolean?>()

    val billingClient: BillingClient

    /** True while a purchase is held (the user is premium). */
    val mergedLiveData = purchases.map(b_2(11))
    val purchaseState get() = mergedLiveData

    companion object {
        val productIds = listOf(
            "splash_iap_ret_135_wmy",
            "mar_exp_splftu_wk_164_strt_pro_def",
            "mar_exp_splftu_wk_164_strt_pro_var",
            "mar_exp_splftu_wk_164_strt_pro_highprice",
            "exp_splash_iap_ftu_135_monthly",
            "exp_splash_iap_ftu_135_yearly",

            "new_ui_extratime",
            "new_ui_home_iap_dialog",
            "exit_remove_ads_iap_138",
            "new_server_strategy",

            "sep24_2ndsession_connect",
            "new_ui_giftbox",
            "sep24_4thsession_connect",
            "sep24_notify_bg_returning",
            "sep24_every3rdsession_interval",
            "new_ui_more_iap_dialog",
        )
    }

    /**
     * Builds the client without connecting it. Passing this as the listener routes every purchase
     * flow result to onPurchasesUpdated, and pending one-time and prepaid purchases are allowed.
     */
    init {
        val pendingPurchasesParams =
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build()
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(pendingPurchasesParams)
            .enableAutoServiceReconnection()
            .build()
    }

    fun acknowledgePurchase(purchase: Purchase?) {
        // Null and already-acknowledged purchases are skipped, so calling this again for a
        // purchase whose flag is already set sends nothing.
        if (purchase != null && !purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params, PurchaseAcknowledgeListener(12, purchase, this))
        }
    }

    fun connect() {
        retryAttempts = 3
        billingClient.startConnection(i(this, 2))
    }

    /** Asks the store for the subscriptions held; connects first when the client isn't ready. */
    fun refreshPurchases() {
        // When the client is not ready, this call only starts a connection and returns; no query
        // is sent on that call.
        if (!billingClient.isReady) return connect()
        // Queries subscriptions only, so one-time in-app purchases are not returned here.
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient.queryPurchasesAsync(params, CallbackDispatcher(this, 12))
    }

    fun restore() = refreshPurchases()

    override fun onProductDetailsResponse(
        billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // A failed or empty answer leaves the previous map in place. postValue lets this
            // callback run off the main thread. If two details share an id, the later one wins in
            // the map.
            if (productDetailsResult.productDetailsList.isNotEmpty()) {
                productDetails.postValue(productDetailsResult.productDetailsList.associateBy { it.productId })
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Pending purchases are dropped. For example, one PENDING and one PURCHASED item yield
            // one acknowledgement and one callback with true. Any non-OK code, such as a cancelled
            // flow, does nothing.
            val completedPurchases = purchases.orEmpty().filter {
                it.purchaseState == Purchase.PurchaseState.PURCHASED
            }
            if (completedPurchases.isNotEmpty()) {
                completedPurchases.forEach {
                    acknowledgePurchase(it)
                }
                AppState.purchaseCallback?.invoke(true)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the store connection on the IO dispatcher and ignores any exception it throws.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                billingClient.endConnection()
            } catch (_: Exception) {
            }
        }
    }
}
