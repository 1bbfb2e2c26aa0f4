package navigation

/**
 * What the paywall leaves for the screen that opened it; the paywall clears it when it closes.
 */
object PurchaseNavigator {
    var adapter: Any? = null
    var isOnPurchaseFragment = false
    var isBackToAccount = false
    var onFragmentReplaced: (() -> Unit)? = null
}
