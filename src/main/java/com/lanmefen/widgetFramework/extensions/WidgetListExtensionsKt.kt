package com.lanmefen.widgetFramework.extensions

import com.lanmefen.widgetFramework.config.tm.WidgetTmTeamConfig

/**
 * Details: searches {@link List<WidgetTmTeamConfig>} to find object which
 * specifies appName
 * */

fun List<WidgetTmTeamConfig>.findTeamForAppName(appName: String): WidgetTmTeamConfig? {
    // Returns the first match in list order; null when the list is empty or has no match.
    this.forEach { item ->
        if (item.appName == appName) {
            return item
        }
    }

    return null
}
