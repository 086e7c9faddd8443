/*
 * One-off effects that the fragment collects from the view model: open an event, select a calendar
 * day, follow a banner link, or stop location tracking.
 */
package com.lanmefen.widgetFramework.ui.events

import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

sealed interface VstEventsEffect {
    class OpenEventDetails(val event : EventDataModel) : VstEventsEffect
    class OpenCalendarEventDetails(val dayKey: Long) : VstEventsEffect
    class OpenBannerDeepLink(val item: VzMenuItem) : VstEventsEffect
    /**
     * Carries no data, so the fragment matches it by value instead of with is.
     */
    object StopTracking : VstEventsEffect
}
