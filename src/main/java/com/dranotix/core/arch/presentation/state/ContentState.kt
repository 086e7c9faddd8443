/*
 * Models content as loading, loaded data, or an error carrying a status code.
 */
package com.dranotix.core.arch.presentation.state

sealed class ContentState<out T> {
    data object Loading : ContentState<Nothing>()

    data class Data<out T>(val value: T) : ContentState<T>()

    data class Error(val statusCode: Int = 0, val message: String? = null) : ContentState<Nothing>()
}

/**
 * Loading and Error both yield null.
 */
fun <T> ContentState<T>.getOrNull(): T? = (this as? ContentState.Data)?.value
