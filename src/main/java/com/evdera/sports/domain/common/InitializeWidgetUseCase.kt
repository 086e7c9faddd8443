/*
 * Initializes the widget framework from a JSON configuration. It then gathers the audience tags of
 * the configured apps, logs them and adds them to the Airship channel tags.
 */
package com.evdera.sports.domain.common

import com.urbanairship.UAirship
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.printToLog
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import org.json.JSONObject
import javax.inject.Inject

class InitializeWidgetUseCase @Inject constructor() {

    operator fun invoke(json: JSONObject): Boolean {
        with(WidgetFwkManager) {
            VzInitializeWidgets(json)
        }

        // mapNotNull and filter drop missing or blank tags, and toSet removes duplicates before
        // tagging.
        WidgetFoundationManager.widgetConfiguration.apps
            .mapNotNull { it.audienceTag }
            .filter { it.isNotBlank() }
            .toSet().also {
                it.printToLog("#LiveActivity tags")
                UAirship.shared().channel.editTags().addTags(it).apply()
            }

        // The result is always true when the call returns normally.
        return true
    }
}
