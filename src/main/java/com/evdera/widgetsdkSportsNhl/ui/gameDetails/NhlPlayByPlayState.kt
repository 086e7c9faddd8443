/*
 * Compose state for the play-by-play tab: the period labels and the selected period's name, index
 * and events. The index starts at -1 so that the first load picks the initial period.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.evdera.widgetsdkSportsNhl.data.models.game.gameDetails.NhlGameEventDataModel

class NhlPlayByPlayState {
    var labels by mutableStateOf<List<String>>(emptyList())
    var currentPeriodName by mutableStateOf("")
    var currentPeriodIndex by mutableIntStateOf(-1)
    var events by mutableStateOf<List<NhlGameEventDataModel>>(emptyList())
}
