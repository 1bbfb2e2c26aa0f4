package app.state

/**
 * In-memory state shared by the screens for the life of the process: ad unit ids and feature flags
 * from remote config (RemoteConfigLoader writes them), screen and ad flags, and the callbacks one
 * screen leaves for another.
 */
object AppState {
    // Ad unit ids ("" when remote config hides the slot).
    var splashResumeInterstitialAdId = ""
    var newInterReturningSplashAdId = ""
    var splashIapInterstitialAdId = ""
    var connectionInterstitialAdId = ""
    var langListNativeAdId = ""
    var langBottomBannerAdId = ""
    var serverBannerAdId = ""
    var disconnectInterstitialAdId = ""
    var successfulConnectionNativeAdId = ""
    var successfulConnectionBannerAdId = ""
    var exitNativeAdId = ""
    var allOtherScreenIntAdId = ""
    var rewardedAdTimeAdId = ""
    var splashBottomBannerAdId = ""
    var homeTopMediumBannerAdId = ""
    var locationBannerAdId = ""
    var speedTestNativeAdId = ""
    var splitTunnelingNativeAdId = ""
    var connectionReportNativeAdId = ""
    var fullScreenNativeAdId = ""
    var fullScreenLanguageNativeAdId = ""

    // Server list source overrides from remote config.
    var primaryUrlV9AdId = ""
    var wireguardIpUrlAdId = ""
    var backupUrlV9AdId = ""
    var firestoreKeyV9AdId = ""

    // Remote config flags and experiments.
    var ikev2Flag = false
    var wireguardFlag = false
    var amneziaFlag = false
    var expSplIapFtu = 0L
    var connectedScreenExp = false
    var reportEnabled = true
    var loginEnabled = false

    // Screen and ad flags.
    var showingAd = false
    /** A report the connection success screen left: the home opens it without the stop-time check. */
    var connectionReported by this::reportFromInsideApp
    var reportFromInsideApp = false
    var postConnectShown = false
    var isVerifyOtpScreenActive = false
    var isUpdateInProgress = false
    var isSplashAdShown = false
    var isPurchaseFragmentShown = false
    var isOnSplash = false
    var hasSplashStarted = false
    var isInterstitialShowing = false
    var ignoreResume = false
    var launchingExternal = false
    var notificationPromptShown = false
    var notificationPermissionRequested = false
    var dialogShown = false
    var valuesSet = false
    var _batch_edit = false

    // Texts handed to dialogs and toasts.
    var dialogText = ""
    var toastText = ""
    var alphaText = ""
    var betaText = ""
    var gammaText = ""
    var deltaText = ""
    var epsilonText = ""
    var zetaText = ""
    var etaText = ""
    var thetaText = ""
    var iotaText = ""
    var kappaText = ""
    var lambdaText = ""
    var muText = ""
    var nuText = ""
    var xiText = ""
    var omicronText = ""
    var piText = ""
    var rhoText = ""
    var sigmaText = ""
    var tauText = ""
    var upsilonText = ""
    var phiText = ""

    // The dialog or popup open now, and callbacks left for other screens.
    var currentDialogAction: Any? = null
    var activePopupAction: Any? = null
    var purchaseCallback: ((Boolean) -> Unit)? = null
    var onBillingInitialized: (() -> Unit)? = null
}
