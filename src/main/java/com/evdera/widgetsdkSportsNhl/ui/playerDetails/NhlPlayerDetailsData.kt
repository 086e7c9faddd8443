/*
 * Links a player's model to its id and its formatted base info.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails

import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel

data class NhlPlayerDetailsData(
    val id: String,
    val data: PlayerDataModel,
    val baseInfo: NhlPlayerBaseData
)
