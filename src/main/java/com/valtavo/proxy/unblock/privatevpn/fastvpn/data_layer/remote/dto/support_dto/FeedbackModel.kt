package com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto

/**
 * One feedback as the app sends it. The feedback screen fills type, description and
 * contactDetails; the dialogs fill category, message, protocol, location, network, feature and details.
 */
data class FeedbackModel(
    val type: String = "",
    val description: String = "",
    val contactDetails: String = "",
    val category: String = "",
    val message: String = "",
    val protocol: String = "",
    val location: String = "",
    val network: String = "",
    val feature: String = "",
    val details: String = ""
)
