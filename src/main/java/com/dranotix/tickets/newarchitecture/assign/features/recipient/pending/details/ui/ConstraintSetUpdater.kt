package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Captures the current constraint set of the layout scope; once both start and end
 * are known, later sets are sent through the channel.
 */
class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())

        // If both of them are set, treat the new set as the next "end" state.
        if (start.value != null && end.value != null) {
            // trySend never suspends. If the channel cannot take the set right now, this set is
            // dropped.
            channel.trySend(set)
        } else {
            start.value = set
            // After the first call both states hold the same snapshot and are non-null, so every
            // later set goes to the channel instead.
            end.value = start.value
        }
    }
}
