/*
 * Applies a new app configuration across the framework in a fixed sequence: the foundation layer,
 * the global style built from its colors, the stored configuration, and then the multimode team
 * chosen by app name.
 */
package com.lanmefen.widgetFramework.managers

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.utils.compose.GlobalStyle
import com.lanmefen.widgetFramework.utils.compose.style
import com.lanmefen.widgetFramework.utils.tm.TmWrapper

internal class AppChangeHandler(private val app: AppConfiguration) {
    suspend operator fun invoke() {
        // A null URL is stored as an empty string.
        WidgetFwkManager.idMissionUrl = app.idMissionUrl.orEmpty()
        WidgetFoundationManager.changeApp(app)
        style = GlobalStyle(app.colorConfig)
        WidgetFwkManager._appConfiguration = app
        TmWrapper.changeTeamInMultimode(app.name)
    }
}
