package com.lanmefen.widgetFramework.ui.events

/**
 * Handles the **Calendar tab “day changed” event**.
 *
 * Behavior:
 *  - Emits [VstEventsEffect.OpenCalendarEventDetails] for the selected day.
 *
 * Parameters:
 *  - [dayKey] → numeric identifier representing the day
 *
 * Notes:
 *  - No data fetching occurs here.
 *  - No state updates are applied; this is a pure side-effect.
 */
@Suppress("unused")
internal suspend fun VstEventsViewModel.onDayChanged(dayKey: Long) {
    // Only a navigation effect is emitted, and dayKey is passed through unchanged.
    _effectFlow.emit(
        VstEventsEffect.OpenCalendarEventDetails(dayKey)
    )
}
