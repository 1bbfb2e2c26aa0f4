package com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model

/**
 * The state of one data request: still loading, done with its data, or failed with a message (and
 * the answer's code, 0 when there was no answer).
 */
sealed class OperationResult<out T> {
    class Loading<T> : OperationResult<T>()
    data class Success<T>(val data: T) : OperationResult<T>()
    data class Error<T>(val message: String, val code: Int = 0) : OperationResult<T>()
}
