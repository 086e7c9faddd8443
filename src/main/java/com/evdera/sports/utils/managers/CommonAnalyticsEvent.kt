/*
 * Defines analytics events shared across screens, currently a banner click. Its params come from
 * MparticleManager.buildParamsMap, so each event also carries the event name, the type and the
 * current siteId.
 */
package com.evdera.sports.utils.managers

import android.content.Context
import com.mparticle.MParticle

sealed class CommonAnalyticsEvent(params: Map<String, Any?> = emptyMap()) :
    MparticleManager.AnalyticsEvent(params) {

    class AdsBannerClickAnalyticsEvent constructor(
        context: Context,
        screenName: String,
        cardSize: String? = null,
        destination: String = "",
        position: String = ""
    ) : CommonAnalyticsEvent(
        MparticleManager.buildParamsMap("Banner_Click", MParticle.EventType.Navigation) {
            put("screen_name", screenName)
            /**
             * card_size is added only when given, while destination and position are always sent,
             * as empty strings by default.
             */
            cardSize?.let {
                put("card_size", it)
            }
            put("destination", destination)
            put("position", position)
        }
    )
}
