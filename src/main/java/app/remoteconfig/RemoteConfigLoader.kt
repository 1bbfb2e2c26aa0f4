/*
 * Pulls Firebase Remote Config values into the shared AppState object through ConfigSource's
 * suspend fetchAndApply. It applies fetch settings, then fetches and activates, and reads one Long
 * and one Boolean flag. Next it reads a JSON string. When that string is non-empty, Gson turns it
 * into AdIds, and each AdModel entry passes through adIdOrEmpty before landing in an AppState
 * field. An exception at any step ends the run there, so AppState fields written before it keep
 * their new values and the rest keep their old ones.
 */
package app.remoteconfig

import android.content.Context
import app.state.ConfigSource
import app.state.AppState
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.Gson
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.firebase_remote_config_dto.AdIds
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.firebase_remote_config_dto.AdModel
import kotlinx.coroutines.tasks.await

class RemoteConfigLoader(
    private val appContext: Context,
    private val remoteConfig: FirebaseRemoteConfig
) : ConfigSource {

    override suspend fun fetchAndApply() {
        try {
            val configSettings =  remoteConfigSettings {
                // With a one-second minimum interval, nearly every call goes back to the server
                // instead of reusing cached values.
                minimumFetchIntervalInSeconds = 1
            }
            remoteConfig.setConfigSettingsAsync(configSettings)

            // Fetch and activate
            remoteConfig.fetchAndActivate().await()

            // Simple Boolean & Long flags
            AppState.expSplIapFtu =
                remoteConfig.getLong("exp_spl_iap_ftu_164_wk_release")
            AppState.connectedScreenExp =
                remoteConfig.getBoolean("connected_screen_exp_154_release")

            // JSON -> AdIds
            val adReleaseJson =
                remoteConfig.getString("ad_release_158_2_4_8")

            // A missing key makes getString return an empty string, which skips every ad-id and
            // protocol-flag write, so those AppState fields keep whatever they held before.
            if (adReleaseJson.isNotEmpty()) {
                val gson = Gson()
                // Malformed JSON makes fromJson throw, and the catch block below absorbs it before
                // any field here is written.
                val adIds = gson.fromJson(adReleaseJson, AdIds::class.java)

                // The app-open id is resolved but not stored
                adIds.appOpen.adIdOrEmpty()
                // Each field is overwritten with an empty string when its entry is absent or
                // hidden, so a later fetch can clear an id that an earlier fetch set.
                AppState.splashResumeInterstitialAdId = adIds.splashResumeInterstitial.adIdOrEmpty()
                AppState.newInterReturningSplashAdId = adIds.newInterReturningSplashAdId.adIdOrEmpty()
                AppState.splashIapInterstitialAdId = adIds.splashIapInterstitial.adIdOrEmpty()
                AppState.connectionInterstitialAdId = adIds.connectionInterstitial.adIdOrEmpty()
                AppState.langListNativeAdId = adIds.langListNative.adIdOrEmpty()
                AppState.langBottomBannerAdId = adIds.langBottomBanner.adIdOrEmpty()
                AppState.serverBannerAdId = adIds.serverBanner.adIdOrEmpty()
                AppState.disconnectInterstitialAdId = adIds.disconnectInterstitial.adIdOrEmpty()
                AppState.successfulConnectionNativeAdId = adIds.successfulConnectionNative.adIdOrEmpty()
                AppState.successfulConnectionBannerAdId = adIds.successfulConnectionBanner.adIdOrEmpty()
                AppState.exitNativeAdId = adIds.exitNative.adIdOrEmpty()
                AppState.allOtherScreenIntAdId = adIds.allOtherScreenInt.adIdOrEmpty()

                // These four fields go through the same show check as the ad slots above.
                AppState.primaryUrlV9AdId = adIds.primaryUrlV9.adIdOrEmpty()
                AppState.wireguardIpUrlAdId = adIds.wireguardIpUrl.adIdOrEmpty()
                AppState.backupUrlV9AdId = adIds.backupUrlV9.adIdOrEmpty()
                AppState.firestoreKeyV9AdId = adIds.firestoreKeyV9.adIdOrEmpty()

                AppState.rewardedAdTimeAdId = adIds.rewardedAdTime.adIdOrEmpty()
                AppState.splashBottomBannerAdId = adIds.splashBottomBanner.adIdOrEmpty()
                AppState.homeTopMediumBannerAdId = adIds.homeTopMediumBanner.adIdOrEmpty()
                AppState.locationBannerAdId = adIds.locationBanner.adIdOrEmpty()
                AppState.speedTestNativeAdId = adIds.speedTestNative.adIdOrEmpty()
                AppState.splitTunnelingNativeAdId = adIds.splitTunnelingNative.adIdOrEmpty()
                AppState.connectionReportNativeAdId = adIds.connectionReportNative.adIdOrEmpty()
                AppState.fullScreenNativeAdId = adIds.fullScreenNative.adIdOrEmpty()
                AppState.fullScreenLanguageNativeAdId = adIds.fullScreenLanguageNative.adIdOrEmpty()

                // Ping limits are read but not stored
                adIds.pingLimit
                adIds.pingLimitPremium

                // Protocol flags
                AppState.ikev2Flag = adIds.ikev2Flag_c?.show ?:false
                AppState.wireguardFlag = adIds.wireguardFlag?.show ?: false
                AppState.amneziaFlag = adIds.amneziaFlag?.show ?: false

            }

        } catch (e: Exception) {
            // silently ignore
        }
    }

    /**
     * Returns adId only when the model exists, show is true and adId is non-empty. For example,
     * show=true with adId "x" gives "x". The cases show=false, a null adId, an empty adId or a
     * null receiver all give "".
     */
    private fun AdModel?.adIdOrEmpty(): String {
        return if (this?.show == true) adId?.takeIf { it.isNotEmpty() } ?: "" else ""
    }
}
