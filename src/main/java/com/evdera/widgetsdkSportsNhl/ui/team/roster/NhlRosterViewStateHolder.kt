/*
 * Holds the roster screen's Compose-observable state: an optional sponsor menu item and the list
 * of players, both read by composables.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.roster

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

class NhlRosterViewStateHolder : WidgetBaseStateHolder(true,WidgetFoundationManager.appConfiguration,true){

    var sponsor: MenuItem? by mutableStateOf(null)
    /**
     * Starts empty. Assign a new list to trigger recomposition, because the state tracks
     * reassignment, not changes inside a list.
     */
    var players: List<PlayerDataModel> by mutableStateOf(emptyList())
}
