package com.lanmefen.widgetFramework.ui.events

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

/**
 * Handles the user tapping an event item in the **Schedule** or **Calendar** list.
 *
 * Responsibilities:
 *  - Emit a UI effect ([VstEventsEffect.OpenEventDetails]) to navigate into the event details screen.
 *  - On the Schedule tab, log an MParticle analytics event with the item index.
 *  - Record a log entry through [WidgetLoggingManager] for either tab.
 *
 * Notes:
 *  - No state mutations occur inside this function. It only produces side-effects:
 *    navigation effects + analytics + logging.
 *  - For Schedule mode, `events.indexOf(event)` is computed on-the-fly to record
 *    the index of the tapped item in the events list.
 */
@Suppress("unused")
internal suspend fun VstEventsViewModel.onEventClicked(event: EventDataModel) {
    // Emit effect to navigate to the event details screen.
    _effectFlow.emit(VstEventsEffect.OpenEventDetails(event))

    // The details effect is emitted before any logging. indexOf gives -1 if the event is not in
    // events, or the first equal item's position for duplicates.
    if (currentTabIndex == 0) {
        // Fire MParticle event → Schedule item click
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.ScheduleItemClicked(
                event = event,
                index = events.indexOf(event) // index within the events list
            )
        )

        WidgetLoggingManager.loggingEvent(
            mapOf(
                "tag" to "Event Schedule Widget",
                "value" to "Schedule Event Tab Clicked"
            ), LogLevel.LEVEL_2, LogType.INFO
        )
    } else {
        // Calendar clicks only write a log entry, and no MParticle event is sent.
        WidgetLoggingManager.loggingEvent(
            mapOf(
                "tag" to "Event Schedule Widget",
                "value" to "Calendar Event Tab Clicked"
            ), LogLevel.LEVEL_2, LogType.INFO
        )
    }
}
