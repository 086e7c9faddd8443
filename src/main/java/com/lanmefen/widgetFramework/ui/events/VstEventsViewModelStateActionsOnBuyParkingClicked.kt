package com.lanmefen.widgetFramework.ui.events

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

/**
 * Handles a click on the "Buy Parking" action
 * for a single event.
 *
 * Workflow:
 *  - Calculates the analytics action type
 *    (2 when the event also has a tickets URL, otherwise 1).
 *  - Logs the event to MParticle depending on
 *    the current tab:
 *      - **SCHEDULE** → logs [AnalyticsEvent.ScheduleButtonClicked]
 *      - **CALENDAR** → logs [AnalyticsEvent.CalendarButtonClicked]
 *  - Records a log entry through [WidgetLoggingManager].
 *  - Emits [WidgetBaseEffect.OpenBrowser] using:
 *      - the event's parking URL
 *      - the SPP sponsor image (if available)
 *      - current [AppConfiguration].
 */
@Suppress("unused")
internal suspend fun VstEventsViewModel.onBuyParkingClicked(event: EventDataModel) {
    // Determine the action type for analytics:
    // 2 when a tickets URL is present, otherwise 1
    val index = if (event.ticketsUrl.isNotEmpty()) {
        // Only the tickets URL is checked here; a non-empty tickets URL gives 2.
        2
    } else {
        // An empty tickets URL gives 1, whatever the parking URL holds.
        1
    }

    // Determine context tab (Schedule / Calendar) and emit:
    // - ScheduleButtonClicked or CalendarButtonClicked event
    // - a log entry for the tab
    if (currentTabIndex == 0) {
        // Tab index 0 is Schedule. Analytics run before the parking URL check, so the click is
        // recorded even when no browser opens.
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.ScheduleButtonClicked(
                label = "Buy Parking",
                index = index,
                type = selectedFilterType,
                event = event
            )
        )

        WidgetLoggingManager.loggingEvent(
            mapOf(
                "tag" to "Event Schedule Widget",
                "value" to "Schedule Buy Parking Clicked"
            ), LogLevel.LEVEL_2, LogType.INFO
        )
    } else {
        // Every tab index other than 0 is logged as a Calendar click.
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.CalendarButtonClicked(
                label = "Buy Parking",
                index = index,
                type = selectedFilterType,
                event = event
            )
        )

        // The browser effect follows only for a non-null, non-empty parking URL. A missing sponsor
        // image sends an empty icon.
        WidgetLoggingManager.loggingEvent(
            mapOf(
                "tag" to "Event Schedule Widget",
                "value" to "Calendar Buy Parking Clicked"
            ), LogLevel.LEVEL_2, LogType.INFO
        )
    }

    // Emit browser navigation effect with the event's parking URL.
    event.parkingUrl?.takeIf { it.isNotEmpty() }?.let { url ->
        emitBaseEffect(
            WidgetBaseEffect.OpenBrowser(
                url = url,
                sponsorLogo = WidgetFwkManager.sppSponsor?.menuImage ?: "",
                appConfiguration = WidgetFwkManager.appConfiguration
            )
        )
    }
}
