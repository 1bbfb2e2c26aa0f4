/*
 * Holds one JSON object parsed by Gson, mapping each snake_case key through @field:SerializedName
 * onto a nullable field. Most fields are AdModel values, including the keys for server URLs, a
 * Firestore key and protocol flags, so each such entry is read the same way. Only the two ping
 * limits are plain integers. Because every constructor parameter has a default, Kotlin emits a
 * no-argument constructor, which Gson uses. A key absent from the JSON therefore keeps its
 * default, a fresh AdModel or 79. A key sent as explicit null leaves the field null, so callers
 * still need null checks.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.firebase_remote_config_dto

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class AdIds(
    @field:SerializedName("app_open")
    var appOpen: AdModel? = AdModel(),

    @field:SerializedName("splash_resume_interstitial")
    var splashResumeInterstitial: AdModel? = AdModel(),

    @field:SerializedName("splash_returning_interstitial")
    var newInterReturningSplashAdId: AdModel? = AdModel(),
    @field:SerializedName("splash_iap_interstitial")
    var splashIapInterstitial: AdModel? = AdModel(),
    @field:SerializedName("connection_interstitial")
    var connectionInterstitial: AdModel? = AdModel(),
    @field:SerializedName("lang_list_native")
    var langListNative: AdModel? = AdModel(),

    @field:SerializedName("lang_bottom_adaptive_banner_160")
    var langBottomBanner: AdModel? = AdModel(),
    @field:SerializedName("server_banner")
    var serverBanner: AdModel? = AdModel(),
    @field:SerializedName("home_top_medium_banner")
    var homeTopMediumBanner: AdModel? = AdModel(),
    @field:SerializedName("location_banner")
    var locationBanner: AdModel? = AdModel(),

    @field:SerializedName("split_tunneling_native")
    var splitTunnelingNative: AdModel? = AdModel(),
    @field:SerializedName("speed_test_native")
    var speedTestNative: AdModel? = AdModel(),

    @field:SerializedName("exit_native")
    var exitNative: AdModel? = AdModel(),
    @field:SerializedName("rewarded_id_time_2_3_7")
    var rewardedAdTime: AdModel? = AdModel(),
    @field:SerializedName("connection_report_native")
    var connectionReportNative: AdModel? = AdModel(),
    @field:SerializedName("disconnect_interstitial")
    var disconnectInterstitial: AdModel? = AdModel(),
    @field:SerializedName("all_other_screen_interstitial")
    var allOtherScreenInt: AdModel? = AdModel(),

    @field:SerializedName("wireguard_ip_url")
    var wireguardIpUrl: AdModel? = AdModel(),
    @field:SerializedName("backup_server_url_v9")
    var backupUrlV9: AdModel? = AdModel(),
    @field:SerializedName("primary_server_url_v9")
    var primaryUrlV9: AdModel? = AdModel(),
    @field:SerializedName("firestore_key_v9")
    var firestoreKeyV9: AdModel? = AdModel(),
    @field:SerializedName("splash_bottom_banner")
    var splashBottomBanner: AdModel? = AdModel(),
    @field:SerializedName("full_screen_native")
    var fullScreenNative: AdModel? = AdModel(),
    @field:SerializedName("full_screen_language_native")
    var fullScreenLanguageNative: AdModel? = AdModel(),
    @field:SerializedName("connected_screen_banner_154")
    var successfulConnectionBanner: AdModel? = AdModel(),
    @field:SerializedName("connected_screen_native_154")
    var successfulConnectionNative: AdModel? = AdModel(),
    @field:SerializedName("wireguard_flag")
    var wireguardFlag: AdModel? = AdModel(),
    @field:SerializedName("amnezia_flag")
    var amneziaFlag: AdModel? = AdModel(),
    @field:SerializedName("ikev2_flag_c")
    var ikev2Flag_c: AdModel? = AdModel(),
    @field:SerializedName("ping_limit")
    var pingLimit: Int? = 79,
    @field:SerializedName("ping_limit_premium")
    var pingLimitPremium: Int? = 79,
)
