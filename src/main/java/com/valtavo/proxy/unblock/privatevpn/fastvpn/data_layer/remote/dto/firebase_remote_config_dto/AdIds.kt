package com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.firebase_remote_config_dto

import com.google.gson.annotations.SerializedName as JsonField
import androidx.annotation.Keep

@Keep
data class AdIds(
    @field:JsonField("app_open")
    var appOpen: AdModel? = AdModel(),

    @field:JsonField("splash_resume_interstitial")
    var splashResumeInterstitial: AdModel? = AdModel(),

    @field:JsonField("splash_returning_interstitial")
    var newInterReturningSplashAdId: AdModel? = AdModel(),
    @field:JsonField("splash_iap_interstitial")
    var splashIapInterstitial: AdModel? = AdModel(),
    @field:JsonField("connection_interstitial")
    var connectionInterstitial: AdModel? = AdModel(),
    @field:JsonField("lang_list_native")
    var langListNative: AdModel? = AdModel(),

    @field:JsonField("lang_bottom_adaptive_banner_160")
    var langBottomBanner: AdModel? = AdModel(),
    @field:JsonField("server_banner")
    var serverBanner: AdModel? = AdModel(),
    @field:JsonField("home_top_medium_banner")
    var homeTopMediumBanner: AdModel? = AdModel(),
    @field:JsonField("location_banner")
    var locationBanner: AdModel? = AdModel(),

    @field:JsonField("split_tunneling_native")
    var splitTunnelingNative: AdModel? = AdModel(),
    @field:JsonField("speed_test_native")
    var speedTestNative: AdModel? = AdModel(),

    @field:JsonField("exit_native")
    var exitNative: AdModel? = AdModel(),
    @field:JsonField("rewarded_id_time_2_3_7")
    var rewardedAdTime: AdModel? = AdModel(),
    @field:JsonField("connection_report_native")
    var connectionReportNative: AdModel? = AdModel(),
    @field:JsonField("disconnect_interstitial")
    var disconnectInterstitial: AdModel? = AdModel(),
    @field:JsonField("all_other_screen_interstitial")
    var allOtherScreenInt: AdModel? = AdModel(),

    @field:JsonField("wireguard_ip_url")
    var wireguardIpUrl: AdModel? = AdModel(),
    @field:JsonField("backup_server_url_v9")
    var backupUrlV9: AdModel? = AdModel(),
    @field:JsonField("primary_server_url_v9")
    var primaryUrlV9: AdModel? = AdModel(),
    @field:JsonField("firestore_key_v9")
    var firestoreKeyV9: AdModel? = AdModel(),
    @field:JsonField("splash_bottom_banner")
    var splashBottomBanner: AdModel? = AdModel(),
    @field:JsonField("full_screen_native")
    var fullScreenNative: AdModel? = AdModel(),
    @field:JsonField("full_screen_language_native")
    var fullScreenLanguageNative: AdModel? = AdModel(),
    @field:JsonField("connected_screen_banner_154")
    var successfulConnectionBanner: AdModel? = AdModel(),
    @field:JsonField("connected_screen_native_154")
    var successfulConnectionNative: AdModel? = AdModel(),
    @field:JsonField("wireguard_flag")
    var wireguardFlag: AdModel? = AdModel(),
    @field:JsonField("amnezia_flag")
    var amneziaFlag: AdModel? = AdModel(),
    @field:JsonField("ikev2_flag_c")
    var ikev2Flag_c: AdModel? = AdModel(),
    @field:JsonField("ping_limit")
    var pingLimit: Int? = 79,
    @field:JsonField("ping_limit_premium")
    var pingLimitPremium: Int? = 79,
)
