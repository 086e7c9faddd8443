/*
 * Holds the main screen's loading flag as a mutable flow, starting false.
 */
package com.evdera.sports.ui.main

import kotlinx.coroutines.flow.MutableStateFlow

data class MainViewStateHolder(
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
)
