package com.evdera.widgetsdkSportsNhl.ui.team.roster

import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

/**
 * Inputs the roster view model handles through handleEvent. OnFragmentSelected is sent every time
 * the pager selects the roster tab.
 */
sealed interface NhlRosterEvent {

    data object OnFragmentSelected : NhlRosterEvent

    class OnPlayerClicked(val player: PlayerDataModel) : NhlRosterEvent

    /**
     * Indicates that a sponsor has been clicked and provides the sponsor to the view model.
     *
     * @property item The selected menu item representing the clicked sponsor.
     */
    class OnSponsorClicked(val item: MenuItem) : NhlRosterEvent
}
