package com.dranotix.purchase.internal.util

/**
 * Result of a purchase use case: the data on success, the exception (and any partial data) on error.
 */
internal sealed class Resource<out T>(val data: T?, val exception: Throwable? = null) {
    class Success<out T>(data: T?) : Resource<T>(data)
    class Error<out T>(exception: Throwable, data: T? = null) : Resource<T>(data, exception)

    val isSuccess: Boolean get() = this is Success
}
