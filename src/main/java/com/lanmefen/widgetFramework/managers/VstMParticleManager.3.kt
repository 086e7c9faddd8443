package com.lanmefen.widgetFramework.managers

import com.mparticle.MParticle
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

object VstMParticleManager {
    /**
     * Builds the fields every event shares, then applies builderAction for the event's own fields.
     */
    private fun buildParamsMap(
        eventName: String,
        customEventType: MParticle.EventType,
        builderAction: MutableMap<String, Any>.() -> Unit
    ): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("event_name", eventName)
            put("mode", WidgetFwkManager.appConfiguration.appNameToAnalytics())
            put("screen_name", "Home Screen")
            put("screen_type", "Main Screens")
            put("event_type", customEventType.toString())
            // Logged-out maps carry no "customer_id" key at all, only "login_status".
            WidgetFwkManager.userDataManager.activeUser?.let { activeUser ->
                put("customer_id", activeUser.sessionId.toString())
                put("login_status", "LoggedIn")
            } ?: run {
                put("login_status", "LoggedOut")
            }
            // Runs last, so keys the event adds replace the shared ones: "screen_name", and in
            // CountdownSponsorClicked "event_name".
            builderAction()
        }
    }

    sealed class AnalyticsEvent(
        val parameters: Map<String, Any>,
    ) {
        data class CarouselViewAllClicked(
            val heading: String = "",
            val screenName: String = "Home Screen",
            val position: String = "midpage",
            val destination: String,
        ) : AnalyticsEvent(
            parameters = buildParamsMap("Carousel_View_All", MParticle.EventType.Navigation) {
                /**
                 * A blank heading leaves the key out rather than sending an empty value.
                 */
                if(heading.isNotBlank()) {
                    put("heading", heading)
                }
                put("screen_name", screenName)
                put("position", position)
                put("destination", destination)

            },
        )

        data class CountdownSponsorClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val eventName: String,
            val eventDate: String,
            val menuItem: VzMenuItem,
            ): AnalyticsEvent(
            parameters = buildParamsMap("Countdown_Clock_Image_Click", MParticle.EventType.Navigation) {
                put("event_name", eventName)
                put("event_date", eventDate)
                // webUrl wins unless it is null or blank, then deepLink is used, and "" when both
                // are missing.
                put("destination", if(menuItem.webUrl.isNullOrBlank()) menuItem.deepLink ?: "" else menuItem.webUrl ?: "")
            },
        )

        data class CreateAccountCreateClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
        ) : AnalyticsEvent(
            parameters = buildParamsMap("Create_Account_Create", MParticle.EventType.Navigation) {},
        )

        /**
         * An object's parameters are built once, on first access, so the login state and mode seen
         * then stay for every later use.
         */
        object CreateAccountEmailConfirmed : AnalyticsEvent(
            parameters = buildParamsMap("Email_Confirmed", MParticle.EventType.Other) {},
        )

        object CreateAccountPrivacy : AnalyticsEvent(
            parameters = buildParamsMap("Create_Account_Privacy", MParticle.EventType.Navigation) {},
        )

        data class CreateAccountSuccessful(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
        ) : AnalyticsEvent(
            parameters = buildParamsMap("Account_Created", MParticle.EventType.Other) {},
        )

        object CreateAccountTerms : AnalyticsEvent(
            parameters = buildParamsMap("Create_Account_Terms", MParticle.EventType.Navigation) {},
        )

        data class EnrollmentAccountCreated(val mobileId: String): AnalyticsEvent(
            parameters = buildParamsMap("Enrollment_Account_Created", MParticle.EventType.Other) {
                put("mobile_id", mobileId)
            },
        )

        data class EventBuyParkingClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val event: EventDataModel
        ) : AnalyticsEvent(
            parameters = buildParamsMap("Detail_Menu_List_Select", MParticle.EventType.Navigation) {
                put("category", "Events")
                put("id", event.id)
                put("name", event.name)
                // 1 when the event has no tickets URL, otherwise 2; e.g. a blank ticketsUrl gives
                // 1.
                put("index", if(event.ticketsUrl.isBlank()) 1 else 2)
                put("destination", event.parkingUrl)
                put("label", "Buy Parking")
            },
        )
    }
}
