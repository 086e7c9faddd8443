/*
 * Serializable version of the UI state, with no no-data case.
 */
package com.lanmefen.widgetFoundation.utils

import java.io.Serializable

sealed class UiStateSerializable<out T> {
    data class Error(val message: String = "", val messageRes: Int? = null) :
        UiStateSerializable<Nothing>(), Serializable

    data object Loading : UiStateSerializable<Nothing>(), Serializable

    /**
     * The data must be Serializable so that the whole wrapper can be serialized.
     */
    data class Success<T : Serializable>(val data: T) : UiStateSerializable<T>(), Serializable
}
