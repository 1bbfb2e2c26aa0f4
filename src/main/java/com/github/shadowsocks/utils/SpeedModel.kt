/*
 * Holds mutable upload and download speed values, both starting at zero.
 */
package com.github.shadowsocks.utils

import androidx.annotation.Keep

@Keep
data class SpeedModel(
    var uploadSpeed: Long = 0L,
    var downloadSpeed: Long = 0L
)
