package com.dranotix.core.arch.domain.result

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Outcome of a data or domain call: the value, an error of the caller's own type, a network
 * failure with its HTTP status, or any other failure.
 */
sealed class BaseResult<out T, out E> {
    data class Success<out T>(val value: T) : BaseResult<T, Nothing>()

    data class SpecificError<out E>(val error: E) : BaseResult<Nothing, E>(), Error<E>

    data class NetworkError(val status: Int? = null, val message: String? = null) : BaseResult<Nothing, Nothing>(), Error<Nothing>

    data class GenericError(val message: String? = null, val exception: Throwable? = null) :
        BaseResult<Nothing, Nothing>(), Error<Nothing>

    /** The three failures, so that a `when` over an error needs no Success branch. */
    sealed interface Error<out E>

    /** Runs [block] with the value of a success; returns the result unchanged. */
    inline fun onSuccess(block: (T) -> Unit): BaseResult<T, E> {
        if (this is BaseResult.Success) block(value)
        return this
    }

    /** Goes on with the value of a success; a failure passes through. */
    @Suppress("UNCHECKED_CAST")
    inline fun <R> proceedWhenSuccess(block: (T) -> BaseResult<R, @UnsafeVariance E>): BaseResult<R, E> =
        if (this is BaseResult.Success) block(value) else this as BaseResult<R, E>

    /** Maps a failure through [block]; a success passes through. */
    @Suppress("UNCHECKED_CAST")
    inline fun proceedWhenErrors(block: (Error<E>) -> BaseResult<@UnsafeVariance T, @UnsafeVariance E>): BaseResult<T, E> =
        if (this is BaseResult.Success) this else block(this as Error<E>)
}

fun <T> T.toSuccessResult(): BaseResult<T, Nothing> = BaseResult.Success(this)

fun Throwable.toGenericError(): BaseResult<Nothing, Nothing> = BaseResult.GenericError(message, this)

@OptIn(ExperimentalContracts::class)
fun <T, E> BaseResult<T, E>.isSuccess(): Boolean {
    contract { returns(true) implies (this@isSuccess is BaseResult.Success<T>) }
    return this is BaseResult.Success
}

@get:JvmName("isSuccessValue")
val <T, E> BaseResult<T, E>.isSuccess: Boolean get() = this is BaseResult.Success

fun <T, E> BaseResult<T, E>.getOrNull(): T? = (this as? BaseResult.Success)?.value
