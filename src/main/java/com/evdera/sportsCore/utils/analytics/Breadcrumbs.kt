package com.evdera.sportsCore.utils.analytics

import com.alnovex.logging.LoggingManager
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import timber.log.Timber

/**
 * Similar to VstAnalyticsManager, where records breadcrumbs to be retrieved by logging manager
 *
 */
object Breadcrumbs {

    /**
     * Example:
     * Breadcrumbs.record(breadcrumbName = "SendMessage", attributes = mutableMapOf("key" to "value"))
     */
    fun record(
        breadcrumbName: String,
        attributes: MutableMap<String, Any>
    ) {
        // Logged before the sticky keys are added, so this debug line shows only the caller's
        // attributes.
        Timber.tag("#BreadcrumbCore").d("$breadcrumbName ->> $attributes")

        // Add sticky attributes for app name and ID
        val config = WidgetFoundationManager.appConfiguration
        // Writes into the caller's map and overwrites any AppName or AppId the caller set.
        attributes["AppName"] = config.appNameToAnalytics()
        attributes["AppId"] = config.appId

        LoggingManager.recordBreadcrumb(breadcrumbName, attributes)
    }


    /**
     * With the default empty builder, record("X") sends only AppName and AppId.
     */
    fun record(
        breadcrumbName: String,
        attributeBuilder: (MutableMap<String, Any>.() -> Unit) = {}
    ) {
        val attributes = mutableMapOf<String, Any>()

        attributeBuilder(attributes)

        record(breadcrumbName, attributes.toMutableMap())
    }
}
