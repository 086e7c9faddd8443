package com.lanmefen.widgetFramework.managers

import com.mparticle.MParticle
import com.lanmefen.widgetFoundation.extensions.displayDateWith
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import java.util.Locale

@Suppress("SpellCheckingInspection")
object VstMParticleManager {

    // Each nested event builds the parameter map for one analytics event.
    abstract class AnalyticsEvent(val params: Map<String, Any?>, val customEventType: MParticle.EventType? = null) {

        data class ProfileMenuItemClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val menuItem: VzMenuItem
        ) : AnalyticsEvent(
            buildParamsMap("Profile_Select", MParticle.EventType.Navigation) {
                /**
                 * A null menu value becomes "", so the "label" key is always put.
                 */
                put("label", menuItem.value ?: "")
                put("category", menuItem.sectionName)
                /**
                 * A web URL wins unless it is null or blank; otherwise the deep link is used, and
                 * "" if that is null too.
                 */
                val destination = if (!menuItem.webUrl.isNullOrBlank()) menuItem.webUrl else menuItem.deepLink
                put("destination", destination ?: "")
            }
        )

        data class ScheduleItemClicked(val event: EventDataModel, val index: Int) : AnalyticsEvent(
            buildParamsMap("List_Tile_Click", MParticle.EventType.Navigation) {
                put("id", event.id)
                put("name", event.name)
                put("index", index)
                put("category", "Events")
            }
        )

        data class ScheduleButtonClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val label: String,
            val index: Int,
            val type: String,
            val event : EventDataModel
        ) : AnalyticsEvent(
            buildParamsMap("Schedule_Button", MParticle.EventType.Navigation) {
                put("type", type)
                put("index", index)
                put("eventId", event.id)
                put("eventTitle", event.name)
                // The start date may be null and then becomes "", while the end date is always
                // formatted.
                put("eventStartDate", event.startDate?.displayDateWith("yyyy-MM-dd HH:mm") ?: "")
                put("eventEndDate", event.endDate.displayDateWith("yyyy-MM-dd HH:mm"))
                put("date", event.startDate?.displayDateWith("yyyy-MM-dd") ?: "")
                put("label", label)
                // Takes the label text after its first space, lowercased with the device locale; a
                // label with no space is used whole. Example: event "Finals", label "Buy Tickets"
                // gives "/Finals/tickets".
                put("destination", "/" + event.name + "/" + label.substringAfter(" ").lowercase(Locale.getDefault()))
            }
        )

        data class SaveCalendarClicked(
            val event: EventDataModel
        ) : AnalyticsEvent(
            buildParamsMap("Details_Save_to_Calendar", MParticle.EventType.Navigation) {
                put("event_name", event.name)
                put("datetime", event.dateTimeFormatted)
            }
        )

        data class QuickBugOpened(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsEvent(
            buildParamsMap("Quick_Bug", MParticle.EventType.Navigation) {}
        )

        data class QuickBugMenuItemSelect(
            val menuItem: VzMenuItem,
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsEvent(
            buildParamsMap("Quick_Bug_Select", MParticle.EventType.Navigation) {
                put("label", menuItem.value ?: "")
                // Same rule as the profile menu: a non-blank web URL, else the deep link, else "".
                val destination = if (!menuItem.webUrl.isNullOrBlank()) menuItem.webUrl else menuItem.deepLink
                put("destination", destination ?: "")
            }
        )

        data class ProfileLogoutClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsEvent(
            buildParamsMap("Profile_Logout", MParticle.EventType.Navigation) {}
        )
    }
}
