/*
 * Defines the standings screen's events: link taps, fragment selection, tab switches by index and
 * sponsor taps.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings

import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

sealed interface NhlStandingsEvent {
    data class OnLinkClicked(val linkType: NhlStandingLinkType): NhlStandingsEvent
    data object OnFragmentSelected : NhlStandingsEvent
    /**
     * This is a plain class, not a data class, so two events with the same index are not equal;
     * OnSponsorClicked behaves the same way.
     */
    class OnTabChanged(val index: Int) : NhlStandingsEvent
    class OnSponsorClicked(val item: MenuItem) : NhlStandingsEvent
}
