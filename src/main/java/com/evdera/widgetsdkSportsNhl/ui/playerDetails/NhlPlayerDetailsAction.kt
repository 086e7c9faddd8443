/*
 * Lists the user actions on player details; some carry a player, URL, page number or swipe
 * direction.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails

import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel

sealed interface NhlPlayerDetailsAction {
    data object GoBack : NhlPlayerDetailsAction
    class OnPlayerDetailsRequest(val player: PlayerDataModel) : NhlPlayerDetailsAction
    class OpenLink(val url: String) : NhlPlayerDetailsAction
    class OpenSocial(val url: String, val player: PlayerDataModel) : NhlPlayerDetailsAction
    class OnCurrentPageChange(val page: Int) : NhlPlayerDetailsAction
    /**
     * Direction is free text and is not checked here.
     */
    class OnSwipe(val direction: String) : NhlPlayerDetailsAction
}
