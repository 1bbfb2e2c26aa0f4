package ads

/** Which interstitial the connection success screen left for its next visit: 1 none, for premium. */
object InterstitialAdState {
    var state = 0
}
