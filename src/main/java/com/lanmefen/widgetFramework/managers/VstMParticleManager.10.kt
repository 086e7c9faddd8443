package com.lanmefen.widgetFramework.managers

import com.alnovex.mapsmanager.model.MapPoi
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator

// Analytics screen-view types; each passes its screen name and the attributes to report.
object VstMParticleManager {

    /**
     * The data classes read configuration each time one is constructed.
     */
    sealed class AnalyticsScreenView(
        val screenName: String,
        val attributes: Map<String, String>
    ) {

        data class ListPageView(
            val category: String
        ) : AnalyticsScreenView(
            "List_Page",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "category" to category
            )
        )

        /**
         * Being an object, its map is built once on first access, so siteId and tenantId keep the
         * values configured at that moment; later configuration changes are not seen.
         */
        data object LocationServiceDialog : AnalyticsScreenView(
            "Location_Services",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * valueMap is reported as given, without siteId or tenantId, and is empty by default.
         */
        data class LogScreenViewed(
            val name: String,
            val valueMap: Map<String, String> = emptyMap()
        ) : AnalyticsScreenView(name, valueMap)

        // mode defaults to the app name reported to analytics; it is not sent as an attribute
        data class LoginViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsScreenView(
            "Login",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * Same as LocationServiceDialog, the attributes are fixed at first access of this object.
         */
        data object ManageThirdPartyAccountView : AnalyticsScreenView(
            "Manage_Third_Party_Accounts",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * mode is not reported, but as a data class property it still takes part in equals and
         * hashCode.
         */
        data class MyInfoScreenViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsScreenView(
            "My_Info",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * Because mode has a default and mapPoi does not, callers keeping the default must pass
         * mapPoi by name.
         */
        data class POIView(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val mapPoi: MapPoi
        ) : AnalyticsScreenView(
            "Detail_Page",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "id" to mapPoi.id,
                "name" to mapPoi.title,
                "category" to mapPoi.categoryName
            )
        )

        data class PartnersScreenViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsScreenView(
            "Partners",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        data class ProfileScreenViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsScreenView(
            "Profile",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * As in POIView, type must be passed by name when mode is left at its default.
         */
        data class ScheduleViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val type: String
        ) : AnalyticsScreenView(
            "Schedule",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "type" to type
            )
        )
    }
}
