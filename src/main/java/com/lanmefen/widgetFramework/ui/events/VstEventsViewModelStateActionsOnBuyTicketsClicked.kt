package com.lanmefen.widgetFramework.ui.events

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

/**
 * Handles a click on the "Buy Tickets" action for a single
 * event.
 *
 * Workflow:
 *  - Logs a tab-specific analytics event:
 *      - **SCHEDULE** → logs [AnalyticsEvent.ScheduleButtonClicked]
 *      - **CALENDAR** → logs [AnalyticsEvent.CalendarButtonClicked]
 *    Both include the current filter type.
 *  - Records a log entry through [WidgetLoggingManager].
 *  - Emits a [WidgetBaseEffect.OpenBrowser] effect using:
 *      - the event's tickets URL
 *      - SPP sponsor image (if available)
 *      - the app configuration
 *
 * This function does not modify UI state directly.
 */
@Suppress("unused")
internal suspend fun VstEventsViewModel.onBuyTicketsClicked(event: EventDataModel) {
    // Choose analytics event type based on whether we're currently viewing
    // the Schedule tab or the Calendar tab.
    if (currentTabIndex == 0) {
        // The action type is always 1 here, unlike parking and premium, which derive it from the
        // other URLs.
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.ScheduleButtonClicked(
                label = "Buy Tickets",
                index = 1,
                type = selectedFilterType,
                event = event
            )
        )

        WidgetLoggingManager.loggingEvent(
            mapOf(
                "tag" to "Event Schedule Widget",
                "value" to "Schedule Buy Tickets Clicked"
            ), LogLevel.LEVEL_2, LogType.INFO
        )
    } else {
        // Any tab index other than 0 is treated as Calendar.
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.CalendarButtonClicked(
                label = "Buy Tickets",
                index = 1,
                type = selectedFilterType,
                event = event
            )
        )

        // Logging runs regardless of the URL. The browser opens only when ticketsUrl is non-null
        // and non-empty.
        WidgetLoggingManager.loggingEvent(
            mapOf(
                "tag" to "Event Schedule Widget",
                "value" to "Calendar Buy Tickets Clicked"
            ), LogLevel.LEVEL_2, LogType.INFO
        )
    }

    // Emit effect to open ticket URL
    event.ticketsUrl?.takeIf { it.isNotEmpty() }?.let { url ->
        emitBaseEffect(
            WidgetBaseEffect.OpenBrowser(
                url = url,
                sponsorLogo = WidgetFwkManager.sppSponsor?.menuImage ?: "",
                appConfiguration = WidgetFwkManager.appConfiguration
            )
        )
    }
}
