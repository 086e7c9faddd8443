package com.dranotix.core.arch.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

/** Marker of the intents a [BaseViewModel] takes. */
interface BaseIntent

/** Marker of the states a [BaseViewModel] holds. */
interface BaseState

/**
 * Intent-driven view model: each intent is first reduced into the state, then processed for side
 * effects with the state as it was before that reduce; the follow-up intent that processing
 * returns, if any, goes through the same way.
 */
abstract class BaseViewModel<I : BaseIntent, S : BaseState>(initialState: S) : ViewModel() {

    private val _uiState = MutableStateFlow(initialState)
    val uiState: StateFlow<S> = _uiState.asStateFlow()

    protected abstract fun reduce(state: S, intent: I): S

    protected abstract suspend fun process(state: S, intent: I): I?

    operator fun invoke(intent: I) {
        val before = _uiState.getAndUpdate { reduce(it, intent) }
        viewModelScope.launch {
            process(before, intent)?.let { invoke(it) }
        }
    }
}
