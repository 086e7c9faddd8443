package com.lanmefen.widgetFramework.ui.events

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

/**
 * Handles a click on the "Buy Premium" action
 * for a single event.
 *
 * Workflow:
 *  - Computes the analytics action type based on
 *    available ticket/parking URLs:
 *      - both present → 3
 *      - both empty → 1
 *      - otherwise → 2
 *  - Logs analytics depending on the current UI tab:
 *      - **SCHEDULE** → logs [AnalyticsEvent.ScheduleButtonClicked]
 *      - **CALENDAR** → logs [AnalyticsEvent.CalendarButtonClicked]
 *  - Records a log entry through [WidgetLoggingManager].
 *  - Emits [WidgetBaseEffect.OpenBrowser] with:
 *      - the event's premium URL
 *      - SPP sponsor image (if available)
 *      - app configuration
 */
@Suppress("unused")
internal suspend fun VstEventsViewModel.onBuyPremiumClicked(event: EventDataModel) {
    // Compute analytics action type based on available ticket/parking URLs.
    val index = when {
        // Both tickets and parking links present gives 3.
        event.parkingUrl.isNotEmpty() && event.ticketsUrl.isNotEmpty() ->
            3
        // Neither link present gives 1. Exactly one present, e.g. parking set and tickets empty,
        // falls to 2.
        event.parkingUrl.isEmpty() && event.ticketsUrl.isEmpty() ->
            1
        else ->
            2
    }

    // Index 0 is Schedule; any other index is logged as Calendar.
    if (currentTabIndex == 0) {
        // Logging happens before the premium URL check, so the click is recorded even when no
        // browser opens.
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.ScheduleButtonClicked(
                label = "Buy Premium",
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
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.CalendarButtonClicked(
                label = "Buy Premium",
                index = index,
                type = selectedFilterType,
                event = event
            )
        )

        // A browser effect follows only for a non-null, non-empty premium URL. When no sponsor
        // image exists, the icon is empty.
        WidgetLoggingManager.loggingEvent(
            mapOf(
                "tag" to "Event Schedule Widget",
                "value" to "Calendar Buy Parking Clicked"
            ), LogLevel.LEVEL_2, LogType.INFO
        )
    }

    // Emit effect to open premium URL in browser.
    event.premiumUrl?.takeIf { it.isNotEmpty() }?.let { url ->
        emitBaseEffect(
            WidgetBaseEffect.OpenBrowser(
                url = url,
                sponsorLogo = WidgetFwkManager.sppSponsor?.menuImage ?: "",
                appConfiguration = WidgetFwkManager.appConfiguration
            )
        )
    }
}
