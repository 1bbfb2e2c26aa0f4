package com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.firebase_remote_config_dto

import androidx.annotation.Keep

/** One entry of the remote ad config: the ad unit id (or URL, key) and whether the slot is on. */
@Keep
data class AdModel(
    var adId: String? = "",
    var show: Boolean? = false,
)
