package com.lanmefen.widgetFramework.managers

import com.mparticle.MParticle
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.models.VzMenuItem

object VstMParticleManager {

    // Every event hands the parameter map built for it to the base class.
    sealed class AnalyticsEvent(val properties: Map<String, Any>) {

        data class PartnersClick(
            val appConfiguration: AppConfiguration?,
            val menuItem: VzMenuItem
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Partners_Click",
                customEventType = MParticle.EventType.Navigation
            ) {
                /**
                 * Converts the item's zero-based position to one-based, so 0 is sent as 1; with no
                 * position, an empty string is sent instead.
                 */
                put("index", menuItem.indexInCollection?.plus(1) ?: "")
                put("destination", menuItem.webUrl ?: "")
            }
        )

        data class POIListItemClicked(
            val index: Int,
            val mapPoi: MapPoi
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "List_Tile_Click",
                customEventType = MParticle.EventType.Navigation
            ) {
                put("id", mapPoi.id)
                put("name", mapPoi.title)
                put("index", index)
                put("category", mapPoi.categoryName)
            }
        )

        data class POIListActionClicked(
            val action: MapPoiAction,
            val index: Int,
            val mapPoi: MapPoi
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "List_Button_Click",
                customEventType = MParticle.EventType.Navigation
            ) {
                put("category", mapPoi.categoryName ?: "")
                put("index", index)
                // A missing id is sent as 0, while the other missing fields here are sent as empty
                // strings.
                put("id", mapPoi.id ?: 0)
                put("name", mapPoi.title ?: "")
                put("label", action.actionName ?: "")
                put("destination", action.customUrl ?: "")
            }
        )

        data class POICarouselItemClicked(
            val mapPoi: MapPoi,
            val position: String = "midpage",
            val heading: String = "",
            val screenName: String = "Home Screen",
            val index: Int
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Carousel_Select",
                customEventType = MParticle.EventType.Navigation
            ) {
                put("screen_name", screenName)
                put("heading", mapPoi.categoryName)
                put("position", position)
                put("index", index)
                // Builds a path-like destination from the title, so "Gate A" becomes "/Gate A
                // detail".
                put("destination", "/${mapPoi.title} detail")
            }
        )

        /**
         * The default mode is read from WidgetFwkManager's configuration each time this event is
         * created without one.
         */
        data class ProfileClicked(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) :
            AnalyticsEvent(
                buildParamsMap(
                    eventName = "Profile",
                    customEventType = MParticle.EventType.Navigation
                ) {
                }
            )

        /**
         * The default mode is read from WidgetFwkManager's configuration each time this event is
         * created without one.
         */
        data class ProfileLoginClicked(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) :
            AnalyticsEvent(
                buildParamsMap(
                    eventName = "Profile_Login",
                    customEventType = MParticle.EventType.Navigation
                ) {
                }
            )

        /**
         * This is the only event here logged as a user preference rather than as navigation.
         */
        data class PermissionModified(
            val permissionType: String,
            val permissionStatus: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Permissions_Modified",
                customEventType = MParticle.EventType.UserPreference
            ) {
                put("permission_type", permissionType)
                put("permission_status", permissionStatus)
            }
        )
    }
}
