/*
 * Events the team stats screen sends to its view model, where a sponsor click carries the tapped
 * menu item.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.stats

import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

sealed interface NhlTeamStatsEvent {
    class OnSponsorClicked(val item: MenuItem) : NhlTeamStatsEvent
    data object OnFragmentSelected : NhlTeamStatsEvent
}
