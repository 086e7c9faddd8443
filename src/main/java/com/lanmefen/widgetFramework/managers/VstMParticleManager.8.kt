package com.lanmefen.widgetFramework.managers

import android.annotation.SuppressLint
import com.mparticle.MParticle
import com.alnovex.mapsmanager.model.MapPoi
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import java.util.Locale

@SuppressLint("StaticFieldLeak")
internal object VstMParticleManager {
    
    
    /**
     * Params are built when an instance is created, reading venueId and the API key at that
     * moment.
     */
    sealed class AnalyticsScreenView private constructor(
        val screenName: String,
        val params: Map<String, String>
    ) {
        /**
         * About tab has been viewed
         * @property mode: which app is containing the widget
         *
         */
        data class AboutScreenViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsScreenView(
            screenName = "About",
            params = mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )
        
        /**
         * This POI is being featured in the about tab
         * @property mode: which app is containing the widget
         * @property mapPoi: the Maps POI model with the POI in question in it
         */
        data class AboutUsPOIView(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val mapPoi: MapPoi
        ) : AnalyticsScreenView(
            screenName = "About_Us_Poi",
            params = mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "id" to mapPoi.id,
                "name" to mapPoi.title,
                "category" to mapPoi.categoryName
            )
        )
    }
    
    /**
     * Each subclass passes its event name and MParticle event type to buildParamsMap, along with
     * the keys added in its block.
     */
    sealed class AnalyticsEvent(
        val params: Map<String, Any>
    ) {
        
        /**
         * Triggered by user clicking on a schedule menu button
         * @param mode: which app is containing the widget
         * @param type: the type of the menu button
         * @param label: the title being clicked on
         */
        data class ScheduleMenuClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val type: String,
            val label: String
        ) : AnalyticsEvent(
            VstMParticleManager.buildParamsMap("Schedule_Menu_Select", MParticle.EventType.Navigation) {
                put("type", type)
                put("label", label)
                /**
                 * Lowercasing uses the device's default locale, so the same label can give
                 * different paths on different devices; a label of "Tickets" gives "/tickets".
                 */
                put("destination", "/${label.lowercase(Locale.getDefault())}")
            }
        )
        
        /**
         * Triggered by user clicking on upcoming event card
         * @param screenName: the name of the screen. Defaults to "Home Screen"
         * @param position: the position on the screen. Defaults to "midpage"
         * @param index: the index in the dataset
         * @param event: The event object.
         */
        data class UpcomingEventClicked(
            val screenName: String = "Home Screen",
            val position: String = "midpage",
            val index: Int,
            val event: EventDataModel
        ) : AnalyticsEvent(
            VstMParticleManager.buildParamsMap("Carousel_Select", MParticle.EventType.Navigation) {
                put("screen_name", screenName)
                put("heading", "Upcoming Events")
                put("position", position)
                // Unlike the schedule destination, the event name keeps its case and spaces, so an
                // event named "Game 1" gives "/Game 1 details".
                put("destination", "/${event.name} details")
                // Index is put as an Int here, while the stories event sends its index as a
                // String.
                put("index", index)
            }
        )
        data class WidgetStoriesMediaSelect(
            val size : String,
            val story : StoryDataModel,
            val contentTag : String?,
            val contentType : String?
        ) : AnalyticsEvent(
            VstMParticleManager.buildParamsMap("Media_Select", MParticle.EventType.Navigation) {
                put("siteId", WidgetFwkManager.appConfiguration.venueId)
                put("tenantId", WidgetFwkConfigurator.emkitConfig.emkitApiKey)
                // Null tag or type becomes an empty string, so these keys are always present.
                put("content_tag", contentTag?:"")
                put("content_type", contentType?:"")
                put("content_id",story.id)
                // The story's url is used only when it is non-null and not blank; otherwise
                // webLink is sent, so an empty url string never reaches the content_url key.
                put("content_url",story.url.takeIf { it?.isNotBlank() == true }?:story.webLink)
                put("index",story.index.toString())
            }
        )
        data class WidgetStoriesViewAll(
            val size : String,
            val contentTag : String?,
            val contentType : String?
        ) : AnalyticsEvent(
            VstMParticleManager.buildParamsMap("Media_View_All", MParticle.EventType.Navigation) {
                put("siteId", WidgetFwkManager.appConfiguration.venueId)
                put("tenantId", WidgetFwkConfigurator.emkitConfig.emkitApiKey)
                put("content_tag", contentTag?:"")
                put("content_type", contentType?:"")
                put("size", size)
            }
        )
        
    }
    

}
