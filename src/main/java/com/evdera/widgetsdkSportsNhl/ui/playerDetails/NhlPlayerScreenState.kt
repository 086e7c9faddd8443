/*
 * Describes one player's load status; every variant carries the player, and only DataReady holds
 * loaded details.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails

import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel

interface NhlPlayerScreenState
{
    val player: PlayerDataModel

    class Loading(override val player: PlayerDataModel) : NhlPlayerScreenState
    class Error(override val player: PlayerDataModel, val errorMessageRes: Int) : NhlPlayerScreenState
    // Unlike Loading and Error, a data class, so equal player and data compare equal.
    data class DataReady(
        override val player: PlayerDataModel,
        val data: NhlPlayerDetailsData
    ) : NhlPlayerScreenState
}
