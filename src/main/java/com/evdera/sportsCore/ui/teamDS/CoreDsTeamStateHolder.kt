/*
 * Holds the team screen's Compose-observable state: the tab list, the selected tab index and an
 * optional toolbar sponsor banner. Composables that read these recompose when they change.
 */
package com.evdera.sportsCore.ui.teamDS

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.evdera.sportsCore.utils.designSystem.components.navigationTabs.Tab
import com.evdera.sportsCore.utils.immutableList.ImmutableList
import com.evdera.sportsCore.utils.immutableList.emptyImmutableList
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

class CoreDsTeamStateHolder :
        WidgetBaseStateHolder(
                false,
                WidgetFoundationManager.appConfiguration
        ) {

    var tabs: ImmutableList<Tab> by mutableStateOf(emptyImmutableList())
    /**
     * Starts at the first tab; the view model updates it from OnTabChanged events.
     */
    var currentTabIndex by mutableIntStateOf(0)

    /**
     * Stays null until the sponsor load succeeds, and stays null if that load fails.
     */
    var toolBarSponsorBanner: MenuItem? by mutableStateOf(null)
}
