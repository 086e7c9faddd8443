/*
 * Turns a flow of view-model State into ScreenResult emissions and passes on only the non-null
 * results.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.ui

import kotlinx.coroutines.flow.FlowCollector

internal class TermsOfUseStateCollector<T>(
    private val unsafeFlow: FlowCollector<TermsOfUseViewModel.ScreenResult>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException when a value is not a State.
        when (val state = (value as TermsOfUseViewModel.State).screenResult) {
            null -> Unit
            else -> unsafeFlow.emit(state)
        }
    }
}
