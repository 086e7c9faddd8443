package com.dranotix.tickets.util

/**
 * The result of a tickets SDK call: the error ([Error.e]) or the data ([Data.d]).
 */
sealed class Either<out L, out R> {
    data class Error<out L>(val e: L) : Either<L, Nothing>()

    data class Data<out R>(val d: R) : Either<Nothing, R>()

    /** Runs [onError] or [onData] on the value held and returns what it gives. */
    fun <T> wrap(onError: (L) -> T, onData: (R) -> T): T = when (this) {
        is Error -> onError(e)
        is Data -> onData(d)
    }
}
