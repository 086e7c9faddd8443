package com.evdera.sports.utils.managers

import com.mparticle.MParticle
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

sealed class MultisiteAnalyticsEvent(params: Map<String, Any?> = emptyMap()) :
    MparticleManager.AnalyticsEvent(params) {

    /**
     * A data object builds its params once, on first use, so siteId keeps the venue current at
     * that moment.
     */
    data object MultiSite : MultisiteAnalyticsEvent(
        MparticleManager.buildParamsMap("Multisite", MParticle.EventType.Navigation) {
            put("siteId", WidgetFwkManager.appConfiguration.venueId)
        }
    )

    class MultisiteSelect(position: Int, name: String) : MultisiteAnalyticsEvent(
        MparticleManager.buildParamsMap("Multisite_Select", MParticle.EventType.Navigation) {
            // This repeats the siteId already set by buildParamsMap, from the same source.
            put("siteId", WidgetFwkManager.appConfiguration.venueId)
            put("index", position)
            put("site", name)
        }
    )
}
