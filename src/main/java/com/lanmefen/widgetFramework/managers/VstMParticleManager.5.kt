package com.lanmefen.widgetFramework.managers

import com.mparticle.MParticle
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType

// This file shows part of the VstMParticleManager object: the analytics event types,
// each of which builds its parameter map when it is created.
// Members used here, declared in other parts of the object:
//   private fun buildParamsMap(eventName: String, customEventType: MParticle.EventType, builderAction: (MutableMap<String, Any?>) -> Unit): Map<String, Any?>
object VstMParticleManager {

    /**
     * Each subclass builds its map in the superclass constructor call, so the map is computed once
     * from the values passed at creation.
     */
    sealed class AnalyticsEvent(val paramsMap: Map<String, Any?>) {
        data class MoreOpen(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) : AnalyticsEvent(
            buildParamsMap("More", MParticle.EventType.Navigation) { params -> }
        )

        data class MoreSelect(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
                              val data : VzMenuItem) : AnalyticsEvent(
            buildParamsMap("More_Select", MParticle.EventType.Navigation) { params -> params["label"] = data.value ?: ""
                params["category"] = data.sectionName
                // A non-blank webUrl wins. A null or blank webUrl falls back to deepLink, and to
                // an empty string when that is null too.
                params["destination"] = if(!data.webUrl.isNullOrBlank()) data.webUrl ?: "" else data.deepLink ?: ""
            }
        )

        // The TM account code is reported as TicketMaster
        data class ManageThirdPartyAccountsLinkSuccess(val type: LinkType) : AnalyticsEvent(
            buildParamsMap("Manage_Third_Party_Accounts_Link", MParticle.EventType.Other) { params -> params["account"] = if(type.id == "TM") "TicketMaster" else type.id}
        )

        // The TM account code is reported as TicketMaster
        data class ManageThirdPartyAccountsUnlinkSuccess(val type: LinkType) : AnalyticsEvent(
            buildParamsMap("Manage_Third_Party_Accounts_Unlink", MParticle.EventType.Other) { params -> params["account"] = if(type.id == "TM") "TicketMaster" else type.id}
        )

        // The TM account code is reported as TicketMaster
        data class ManageThirdPartyAccountsLink(val type: LinkType) : AnalyticsEvent(
            buildParamsMap("Manage_Third_Party_Accounts_Link", MParticle.EventType.Navigation) { params -> params["account"] = if(type.id == "TM") "TicketMaster" else type.id}
        )

        // The TM account code is reported as TicketMaster
        data class ManageThirdPartyAccountsUnlink(val type: LinkType) : AnalyticsEvent(
            buildParamsMap("Manage_Third_Party_Accounts_Unlink", MParticle.EventType.Navigation) { params -> params["account"] = if(type.id == "TM") "TicketMaster" else type.id}
        )

        /**
         * Logout reports its method under the same login_method key that Login uses.
         */
        data class LogoutSuccessful(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
                                    val method: String) : AnalyticsEvent(
            buildParamsMap("Logout", MParticle.EventType.Other) { params ->
                params["login_method"] = method
            }
        )

        data class LoginSuccessful(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
                                   val method: String) : AnalyticsEvent(
            buildParamsMap("Login", MParticle.EventType.Other) { params ->
                params["login_method"] = method
            }
        )

        data class POIActionClicked(val poiDetails: MapPoi?, val action: MapPoiAction) : AnalyticsEvent(
            buildParamsMap("Detail_Menu_List_Select", MParticle.EventType.Navigation) { params ->
                params["category"] = poiDetails?.categoryName ?: ""
                // With no POI details, category and id are sent as empty strings rather than being
                // left out.
                params["id"] = poiDetails?.id ?: ""
                params["name"] = action.actionName ?: ""
                params["index"] = action.ordinal
                // name and label both carry actionName.
                params["label"] = action.actionName ?: ""
                // POI_WEBSITE actions report the POI's own website. Every other action reports its
                // customUrl, and a missing value becomes an empty string.
                params["destination"] = if(action.type == "POI_WEBSITE") poiDetails?.websiteUrl ?: "" else action.customUrl ?: ""
            }
        )
    }
}
