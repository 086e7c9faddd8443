package com.dranotix.core.arch.presentation.state

/**
 * State of a control the user acts on: ready, or busy with the work it started.
 */
sealed class InteractionState {
    data object Enabled : InteractionState()

    data object Loading : InteractionState()
}
