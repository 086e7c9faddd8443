package com.dranotix.discoveryapi.usecase

/**
 * Result of a discovery look-up: the data on success, the exception (and any partial data) on error.
 */
sealed class Resource<out T>(val data: T?, val exception: Throwable? = null) {
    class Success<out T>(data: T?) : Resource<T>(data)
    class Error<out T>(exception: Throwable, data: T? = null) : Resource<T>(data, exception)

    val isSuccess: Boolean get() = this is Success
    val isError: Boolean get() = this is Error
    val error: Throwable? get() = exception
}

fun isSuccess(resource: Resource<*>): Boolean = resource.isSuccess

fun isError(resource: Resource<*>): Boolean = resource.isError
