package com.lanmefen.widgetFramework.managers

import com.mparticle.MParticle
import com.lanmefen.widgetFoundation.extensions.displayDateWith
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType

object VstMParticleManager {
    // Screen views reported to mParticle, each carrying its screen name and parameter map.
    sealed class AnalyticsScreenView(
        screenName: String,
        params: Map<String, Any?>,
    ) {

        /**
         * Default arguments and the params map are evaluated when an instance is built, so siteId,
         * tenantId and mode reflect the app configuration at that moment, not at send time.
         */
        data class EventView(
            val mode: String = WidgetFwkManager.getAppConfiguration().appNameToAnalytics(),
            val event: EventDataModel
        ): AnalyticsScreenView(
            screenName = "Detail_Page",
            params = mapOf(
                "siteId" to WidgetFwkManager.getAppConfiguration().venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "id" to event.id.toString(),
                "name" to event.name,
                "category" to "Events"
            )
        )

        /**
         * Authentication, Directions, Create_Account and Forgot_Password differ only in screen
         * name; all send just siteId and tenantId.
         */
        data class AuthenticationViewed(
            val mode: String = WidgetFwkManager.getAppConfiguration().appNameToAnalytics()
        ): AnalyticsScreenView(
            screenName = "Authentication",
            params = mapOf(
                "siteId" to WidgetFwkManager.getAppConfiguration().venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        data class DirectionsClicked(
            val mode: String = WidgetFwkManager.getAppConfiguration().appNameToAnalytics()
        ): AnalyticsScreenView(
            screenName = "Directions",
            params = mapOf(
                "siteId" to WidgetFwkManager.getAppConfiguration().venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        data class EnrollmentAccountCreated(
            val mobileId: String
        ): AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Enrollment_Account_Created",
                customEventType = MParticle.EventType.Other
            ) {
                // The mobile_id entry is added inside the buildParamsMap block, next to the event
                // name and event type given to it.
                put("mobile_id", mobileId)
            }
        )

        data class CreateAccountViewed(
            val mode: String = WidgetFwkManager.getAppConfiguration().appNameToAnalytics()
        ): AnalyticsScreenView(
            screenName = "Create_Account",
            params = mapOf(
                "siteId" to WidgetFwkManager.getAppConfiguration().venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        data class ForgotPasswordViewed(
            val mode: String = WidgetFwkManager.getAppConfiguration().appNameToAnalytics()
        ): AnalyticsScreenView(
            screenName = "Forgot_Password",
            params = mapOf(
                "siteId" to WidgetFwkManager.getAppConfiguration().venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * The type string is passed through as given, with no check against a fixed set of values.
         */
        data class CalendarViewed(
            val mode: String = WidgetFwkManager.getAppConfiguration().appNameToAnalytics(),
            val type: String
        ): AnalyticsScreenView(
            screenName = "Calendar",
            params = mapOf(
                "siteId" to WidgetFwkManager.getAppConfiguration().venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "type" to type
            )
        )

        /**
         * A missing start date sends the "date" key with an empty string rather than dropping the
         * key, so the map always has four entries.
         */
        data class CalendarDateEventViewed(
            val mode: String = WidgetFwkManager.getAppConfiguration().appNameToAnalytics(),
            val type: String,
            val event: EventDataModel
        ): AnalyticsScreenView(
            screenName = "Calendar_Selected",
            params = mapOf(
                "siteId" to WidgetFwkManager.getAppConfiguration().venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "type" to type,
                "date" to (event.startDate?.displayDateWith("yyyy-MM-dd") ?: "")
            )
        )

        /**
         * The "TM" id is reported as "TicketMaster"; any other id is sent unchanged. Unlike its
         * siblings, this view has no mode property.
         */
        data class LinkAccountView(
            val type: LinkType
        ): AnalyticsScreenView(
            screenName = "Link_Third_Party_Account",
            params = mapOf(
                "siteId" to WidgetFwkManager.getAppConfiguration().venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "account" to (if (type.id == "TM") "TicketMaster" else type.id)
            )
        )
    }
}
