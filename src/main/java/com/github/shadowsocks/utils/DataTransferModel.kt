/*
 * Holds read-only download and upload counts, both zero unless given.
 */
package com.github.shadowsocks.utils

import androidx.annotation.Keep

@Keep
data class DataTransferModel(
    val download: Long = 0,
    val upload: Long = 0
)
