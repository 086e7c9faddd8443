package com.lanmefen.widgetFoundation.utils

/**
 * A generic sealed class to represent UI states for a screen or a composable
 * that loads data asynchronously.
 * @param T The type of the data to be displayed in case of success.
 */
sealed class BaseUiState<out T> {
    /**
     * Represents a state where data is being loaded from a source.
     */
    data object Loading : BaseUiState<Nothing>()

    /**
     * Represents a successful loading of data.
     * @param data The actual data of type [T].
     */
    data class Success<out T>(val data: T) : BaseUiState<T>()

    /**
     * Represents an error state during data loading.
     * @param message An optional error message to display to the user.
     * @param messageRes An optional string resource for the error message.
     */
    data class Error(val message: String = "", val messageRes: Int? = null) : BaseUiState<Nothing>()

    /**
     * Represents a state where the data source is empty.
     */
    data object NoData : BaseUiState<Nothing>()
}
