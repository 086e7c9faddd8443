package com.lanmefen.widgetFramework.managers

import com.mparticle.MParticle
import com.lanmefen.widgetFoundation.extensions.displayDateWith
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import java.util.Locale

object VstMParticleManager {

    /**
     * Sealed base class for strongly-typed analytics events.
     * Each event class defines its own params via [buildParamsMap].
     */
    sealed class AnalyticsEvent(internal val params: Map<String, Any>) {

        data class CarouselSelect(
            val menuItem: VzMenuItem,
            val screenName: String = "Home Screen",
            val position: String = "Header",
            val heading: String = "",
        ) : AnalyticsEvent(
            buildParamsMap(
                "Carousel_Select",
                MParticle.EventType.Navigation,
            ) {
                /**
                 * Only non-blank headings are sent, so the empty default leaves the key out
                 * entirely.
                 */
                if (heading.isNotBlank()) put("heading", heading)
                put("screen_name", screenName)
                put("position", position)
                /**
                 * Sends a 1-based position: indexInCollection 0 becomes 1. A missing index sends
                 * an empty string rather than dropping the key.
                 */
                put("index", menuItem.indexInCollection?.plus(1) ?: "")
                /**
                 * A non-blank webUrl wins, then deepLink, then an empty string, so the key is
                 * always present.
                 */
                put(
                    "destination",
                    menuItem.webUrl?.takeIf { it.isNotBlank() } ?: menuItem.deepLink ?: "",
                )
            },
        )

        data class CalendarAccessRequested(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
        ) : AnalyticsEvent(
            buildParamsMap(
                "Calendar_Access_Requested",
                MParticle.EventType.Other,
            ) {
            },
        )

        data class CalendarAccessGranted(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
        ) : AnalyticsEvent(
            buildParamsMap(
                "Calendar_Access_Granted",
                MParticle.EventType.Other,
            ) {
            },
        )

        data class CalendarEventAddedSuccessfully(
            val event: EventDataModel,
        ) : AnalyticsEvent(
            buildParamsMap(
                "Calendar_Event_Added_Successfully",
                MParticle.EventType.Other,
            ) {
                put("event_name", event.name)
                put("datetime", event.dateTimeFormatted)
            },
        )

        data class CalendarDateClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val type: String,
            val event: EventDataModel,
        ) : AnalyticsEvent(
            buildParamsMap(
                "Calendar_Select",
                MParticle.EventType.Navigation,
            ) {
                put("type", type)
                // A missing start date sends an empty string, keeping the key present for every
                // click.
                put("date", event.startDate?.displayDateWith("yyyy-MM-dd") ?: "")
            },
        )

        data class CalendarButtonClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val label: String,
            val index: Int,
            val type: String,
            val event: EventDataModel,
        ) : AnalyticsEvent(
            buildParamsMap(
                "Calendar_Selected_Button",
                MParticle.EventType.Navigation,
            ) {
                put("type", type)
                put("index", index)
                put("eventId", event.id)
                put("eventName", event.name)
                put("eventStartDate", event.startDate?.displayDateWith("yyyy-MM-dd HH:mm") ?: "")
                put("eventEndDate", event.endDate.displayDateWith("yyyy-MM-dd HH:mm"))
                put("date", event.startDate?.displayDateWith("yyyy-MM-dd") ?: "")
                put("label", label)
                // Uses the label text after its first space, lowercased: label "Buy Tickets" on
                // event "Final" gives "/Final/tickets". A label with no space is used whole.
                put("destination", "/${event.name}/${label.substringAfter(" ").lowercase(Locale.getDefault())}")
            },
        )
    }
}
