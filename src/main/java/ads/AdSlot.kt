package ads

import com.bumptech.glide.AppPreferences

/**
 * One ad place of the screens: the loaded ad (or banner view), whether a load is running, and the
 * callback of the screen waiting for it, told true when an ad arrives and false when none does.
 */
open class AdSlot<T> {
    var ad: T? = null
    var isLoading = false
    var callback: ((Boolean) -> Any?)? = null

    /**
     * Answers at once for a premium user, a held ad or a blank ad unit id; returns true when the
     * caller must start a load, which is then marked running.
     */
    fun begin(adUnitId: String): Boolean {
        when {
            AppPreferences.Q() -> callback?.invoke(false)
            ad != null -> callback?.invoke(true)
            adUnitId.isBlank() -> callback?.invoke(false)
            !isLoading -> {
                isLoading = true
                return true
            }
        }
        return false
    }

    /** Ends the running load with [ad], or with none. */
    fun result(ad: T?) {
        isLoading = false
        this.ad = ad
        callback?.invoke(ad != null)
    }
}
