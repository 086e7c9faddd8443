/*
 * Base for view models that send one-off effects: notifyEffectChange emits on the main dispatcher,
 * and the UI collects effect.
 */
package com.evdera.sports.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

open class BaseViewModel<T> : ViewModel() {

    /**
     * There is no replay, so an effect emitted while nothing collects is lost.
     */
    private val _effect = MutableSharedFlow<T>()
    val effect = _effect.asSharedFlow()

    fun notifyEffectChange(newEffect: T) {
        viewModelScope.launch(Dispatchers.Main) { _effect.emit(newEffect) }
    }
}
