package giftbox

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The gift box's daily window: [save] starts it, each opened gift counts in it, and it is
 * available until one gift has been opened.
 */
class GiftBoxHelper(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    val startTimeKey = "gift_box_start_time"
    val countKey = "gift_box_count"
    val resetInterval = 24 * 60 * 60 * 1000L

    fun isAvailable() = sharedPreferences.getInt(countKey, 0) < 1

    // The gift box offer's countdown on the paywall: it runs timerDuration from startNewTimer.
    val endTimeKey = "gift_box_end_time"
    val timerDuration = resetInterval

    /** True until the saved end has passed (also while none is saved). */
    fun isTimerActive() = System.currentTimeMillis() < sharedPreferences.getLong(endTimeKey, Long.MAX_VALUE)

    fun startNewTimer() = System.currentTimeMillis().let { now ->
        sharedPreferences.edit { putLong(startTimeKey, now).putLong(endTimeKey, now + timerDuration) }
    }

    fun save() = sharedPreferences.edit { putLong(startTimeKey, System.currentTimeMillis()) }
}
