/*
 * Packages one event as a composable function object that, when invoked, shows
 * ExternalEventBottomSheet for that event.
 */
package com.dranotix.tickets.eventlist

import androidx.compose.runtime.Composable
import com.dranotix.tickets.eventlist.composables.ExternalEventBottomSheet

internal class LaunchExternalEventBottomSheetComposable(
    private val item: TmxEventListModel.EventInfo,
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ExternalEventBottomSheet(item)
    }
}
