/*
 * Singleton that keeps the latest nullable success flag in a StateFlow and sends error messages
 * through a SharedFlow with no replay.
 */
package com.lanmefen.widgetFoundation.appcheck

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object FirebaseFlowManager {
    private val _successFlow = MutableStateFlow<Boolean?>(null)
    val successFlow: StateFlow<Boolean?> = _successFlow.asStateFlow()

    /**
     * With no replay or buffer, messages emitted while nobody collects are lost.
     */
    private val _errorFlow = MutableSharedFlow<String>()
    val errorFlow: SharedFlow<String> = _errorFlow

    suspend fun showError(errorMessage: String) {
        _errorFlow.emit(errorMessage)
    }

    suspend fun showSuccess(isSuccess: Boolean?) {
        _successFlow.emit(isSuccess)
    }
}
