package ads

/** What a rewarded ad's reward listener tells: true when the reward was earned. */
typealias RewardCallback = (Boolean) -> Unit
