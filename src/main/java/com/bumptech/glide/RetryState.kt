package com.bumptech.glide

/**
 * The app's retry and timing state (not Glide's).
 */
object RetryState {
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    /** Cleared when the app's integrity check finds an untrusted install. */
    @JvmField
    var e = true

    /** Current retry step ("a", "b", "c") and its wait in ms. */
    @JvmField
    var retryStep = "a"

    @JvmField
    var retryDelay = 25000L

    /** The notification permission may be asked again: the last prompt is a day old or more. */
    fun canAskNotificationPermission(): Boolean =
        System.currentTimeMillis() - (AppPreferences.prefs?.getLong("last_notification_time", 0L) ?: 0L) >= DAY_MS

    /** Closes [resource] after a block; a failure to close is added to the block's [cause]. */
    fun closeFinally(resource: AutoCloseable?, cause: Throwable?) {
        if (cause == null) resource?.close() else try {
            resource?.close()
        } catch (e: Throwable) {
            cause.addSuppressed(e)
        }
    }

    /** The given time lies a day or more in the past. */
    fun isDayOld(time: Long): Boolean = System.currentTimeMillis() - time >= DAY_MS
}
