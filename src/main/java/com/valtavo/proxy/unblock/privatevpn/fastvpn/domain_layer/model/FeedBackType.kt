package com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model

/**
 * The seven kinds of feedback. The screens name them in three ways; the companion gives the
 * other two names of each kind.
 */
enum class FeedBackType {
    MISS_SERVER, ADS, PURCHASE, APP_CRASHES, OTHER, CONNECTIVITY_ISSUE, PROTOCOL;

    companion object {
        val LocationMissing = MISS_SERVER
        val TooManyADS = ADS
        val InAppPurchase = PURCHASE
        val AppCrash = APP_CRASHES
        val OtherIssue = OTHER
        val ConnectivityIssue = CONNECTIVITY_ISSUE
        val NewProtocol = PROTOCOL

        val SUGGESTION_FOR_NEW_SERVERS_REQUEST = MISS_SERVER
        val COMPLAIN_ABOUT_PRIVATE_VPN = ADS
        val PROBLEM_WITH_PAYMENT = PURCHASE
        val PROBLEM_WITH_PRIVATE_VPN = APP_CRASHES
        val PROBLEM_WITH_CONNECTIONS_ON_PRIVATE_VPN = CONNECTIVITY_ISSUE
        val SUGGESTIONS = PROTOCOL
        val FEATURE_TO_ADD_REQUEST = PROTOCOL
    }
}
