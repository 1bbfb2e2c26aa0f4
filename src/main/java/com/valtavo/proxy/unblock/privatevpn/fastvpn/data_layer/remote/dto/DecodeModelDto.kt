package com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto

/**
 * An encrypted value as the backend sends it (Base64 of this JSON): the AES initialisation vector
 * and the Base64 cipher text.
 */
data class DecodeModelDto(
    val iv: String = "",
    val value: String = ""
)
