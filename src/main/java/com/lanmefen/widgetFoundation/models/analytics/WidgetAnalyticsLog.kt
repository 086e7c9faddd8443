/*
 * Defines the closed set of analytics log shapes: either a category, action and label triple or a
 * free-form attribute map.
 */
package com.lanmefen.widgetFoundation.models.analytics

sealed interface WidgetAnalyticsLog {
    data class CustomLog(val category: String, val action: String, val label: String) :
        WidgetAnalyticsLog

    data class MParticleLog(val attributes: Map<String, Any>) : WidgetAnalyticsLog
}
