/*
 * Models the states a screen can show (no data, error, loading, success), all Parcelable so they
 * can be saved in a Bundle.
 */
package com.lanmefen.widgetFoundation.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class UiState<out T> {
    @Parcelize
    data object NoData : UiState<Nothing>(), Parcelable

    /**
     * Holds either plain text or a string resource id; both have defaults.
     */
    @Parcelize
    data class Error(val message: String = "", val messageRes: Int? = null) :
        UiState<Nothing>(), Parcelable

    @Parcelize
    data object Loading : UiState<Nothing>(), Parcelable

    @Parcelize
    data class Success<T : Parcelable>(val data: T) : UiState<T>(), Parcelable
}
