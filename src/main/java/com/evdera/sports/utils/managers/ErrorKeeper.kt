/*
 * Holds the latest app-check error message in a process-wide StateFlow that any screen can
 * collect. Setting null clears it.
 */
package com.evdera.sports.utils.managers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object ErrorKeeper {
    private val _appCheckErrorKeeper = MutableStateFlow<String?>(null)
    val appCheckErrorKeeper: StateFlow<String?> = _appCheckErrorKeeper.asStateFlow()

    fun keepAppCheckError(errorMessage: String?){
        // tryEmit on a MutableStateFlow always succeeds. Emitting the same message again does not
        // notify collectors a second time.
        _appCheckErrorKeeper.tryEmit(errorMessage)
    }

    fun clearAppCheckError() {
        _appCheckErrorKeeper.tryEmit(null)
    }
}
