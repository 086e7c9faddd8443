package com.dranotix.authenticationsdk

/**
 * Result of an authentication call: the error, or the data.
 */
sealed class Either<out E, out D> {
    data class Error<out E>(val error: E) : Either<E, Nothing>()

    data class Data<out D>(val data: D) : Either<Nothing, D>()

    fun getOrNull(): D? = (this as? Data)?.data
}
