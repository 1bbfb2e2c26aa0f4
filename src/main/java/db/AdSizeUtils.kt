package db

import kotlin.math.roundToInt

/** Banner sizes: a width or height in dp, rounded to whole dp for the ad size. */
object AdSizeUtils {
    fun round(dp: Float) = dp.roundToInt()
}
