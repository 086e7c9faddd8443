/*
 * Wraps a failure as an exception carrying an optional status, message and cause.
 */
package com.dranotix.core.arch.data

data class NetworkException(
    val status: Int? = null,
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception()
