/*
 * Holds top bar settings as Compose state, each copied from the app configuration when an instance
 * is built; later assignments recompose whatever reads them, without changing the configuration.
 */
package com.evdera.sports.ui.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

class TopBarConfig {
    var logo by mutableStateOf(
        WidgetFwkManager.appConfiguration.appLogo
    )

    var backgroundColor by
    mutableStateOf(
        WidgetFwkManager.appConfiguration.colorConfig.toolbarColor
    )

    var sponsorLogo by mutableStateOf(
        WidgetFwkManager.appConfiguration.toolbarConfig.sponsorLogoUrl
    )

    /**
     * True only when the widget configuration lists two or more apps; one app or none gives false.
     */
    var isMultiModeEnabled by
    mutableStateOf(
        WidgetFoundationManager.widgetConfiguration.apps.size > 1
    )
}
