/*
 * Keeps the team screen's state on top of the base holder, with the sponsor banner as Compose
 * state. It starts null, and composables reading it recompose when it is reassigned.
 */
package com.evdera.sportsCore.ui.team

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

class CoreTeamStateHolder : WidgetBaseStateHolder(false, WidgetFoundationManager.appConfiguration) {
    var toolBarSponsorBanner by mutableStateOf<MenuItem?>(null)
}
