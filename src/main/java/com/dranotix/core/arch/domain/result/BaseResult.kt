package com.dranotix.core.arch.domain.result

/**
 * Outcome of a data or domain call: the value, an error of the caller's own type, a network
 * failure with its HTTP status, or any other failure.
 */
sealed class BaseResult<out T, out E> {
    data class Success<out T>(val value: T) : BaseResult<T, Nothing>()

    data class SpecificError<out E>(val error: E) : BaseResult<Nothing, E>()

    data class NetworkError(val status: Int? = null, val message: String? = null) : BaseResult<Nothing, Nothing>()

    data class GenericError(val message: String? = null, val exception: Throwable? = null) :
        BaseResult<Nothing, Nothing>()
}

fun <T> T.toSuccessResult(): BaseResult<T, Nothing> = BaseResult.Success(this)

fun Throwable.toGenericError(): BaseResult<Nothing, Nothing> = BaseResult.GenericError(message, this)

fun <T, E> BaseResult<T, E>.isSuccess(): Boolean = this is BaseResult.Success

fun <T, E> BaseResult<T, E>.getOrNull(): T? = (this as? BaseResult.Success)?.value
