package com.lanmefen.widgetFramework.managers

import com.mparticle.MParticle
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType

object VstMParticleManager {

    // Each event type hands its event name and parameters to buildParamsMap, which builds the parameter map.
    sealed class AnalyticsEvent(params: Map<String, Any>) {
        data class LinkAccountLink(val type: LinkType) : AnalyticsEvent(
                buildParamsMap("Link_Third_Party_Account_Link", MParticle.EventType.Navigation) {
                    /**
                     * The "TM" id is reported under a longer account name; every other id is sent
                     * unchanged. Keep this in step with LinkAccountSkip so both events name the
                     * account the same way.
                     */
                    put("account", if (type.id == "TM") "TicketMaster" else type.id)
                }
        )

        data class LinkAccountSkip(val type: LinkType) : AnalyticsEvent(
                buildParamsMap("Link_Third_Party_Account_Skip", MParticle.EventType.Navigation) {
                    put("account", if (type.id == "TM") "TicketMaster" else type.id)
                }
        )

        /**
         * The default mode is read from WidgetFwkManager.appConfiguration each time an instance is
         * built without one, so it reflects the configuration at that moment.
         */
        data class LoginCreateAccountClicked(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) : AnalyticsEvent(
                buildParamsMap("Login_Create_Account", MParticle.EventType.Navigation) {}
        )

        data class LoginForgotPasswordClicked(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) : AnalyticsEvent(
                buildParamsMap("Login_Forgot_Password", MParticle.EventType.Navigation) {}
        )

        data class LoginSignInClicked(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) : AnalyticsEvent(
                buildParamsMap("Login_Sign_In", MParticle.EventType.Navigation) {}
        )

        data class ForgotPasswordResetPasswordClicked(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) : AnalyticsEvent(
                buildParamsMap("Forgot_Password_Reset_Password", MParticle.EventType.Navigation) {}
        )

        data class LocationDialogButtonClick(val label: String) : AnalyticsEvent(
                buildParamsMap("Location_Services_Button", MParticle.EventType.Navigation) {
                    put("label", label)
                }
        )

        data class InboxIconClicked(
                val hasUnread: Boolean
        ) : AnalyticsEvent(
                buildParamsMap("Inbox", MParticle.EventType.Navigation) {
                    put("has_unread", hasUnread)
                }
        )

        data class EventBuyTicketsClicked(
                val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
                val event: EventDataModel
        ) : AnalyticsEvent(
                buildParamsMap("Detail_Menu_List_Select", MParticle.EventType.Navigation) {
                    // Only the id, name and destination vary per event; category, index and label
                    // are fixed for every ticket click.
                    put("category", "Events")
                    put("id", event.id)
                    put("name", event.name)
                    put("index", 1)
                    put("destination", event.ticketsUrl)
                    put("label", "Buy Tickets")
                }
        )

        data class LogCustomEvent(
                val name: String,
                val eventType: MParticle.EventType,
                val valueMap: Map<String, Any> = emptyMap()
        ) : AnalyticsEvent(
                buildParamsMap(name, eventType) {
                    // The caller's entries are copied in as given; an empty map adds no
                    // parameters.
                    putAll(valueMap)
                }
        )
    }
}
