/*
 * Defines the analytics events for the multisite screen: one for showing it and one for choosing a
 * site. The position and name of the chosen site are added to the common params.
 */
package com.evdera.sports.utils.managers

import com.mparticle.MParticle
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

sealed class MultisiteAnalyticsEvent(params: Map<String, Any?> = emptyMap()) :
    MparticleManager.AnalyticsEvent(params) {

    /**
     * Each instance builds its params, so siteId is the venue current when the event is made.
     */
    class MultiSite : MultisiteAnalyticsEvent(
        MparticleManager.buildParamsMap("Multisite", MParticle.EventType.Navigation) {
            /**
             * This replaces the siteId already set by buildParamsMap with the same current
             * venueId.
             */
            put("siteId", WidgetFwkManager.appConfiguration.venueId)
        }
    )

    class MultisiteSelect(position: Int, name: String) : MultisiteAnalyticsEvent(
        MparticleManager.buildParamsMap("Multisite_Select", MParticle.EventType.Navigation) {
            put("siteId", WidgetFwkManager.appConfiguration.venueId)
            put("index", position)
            put("site", name)
        }
    )
}
