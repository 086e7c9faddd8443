/*
 * Holds Compose-observable box score state, the selected segment index starting at 0 and the list
 * of stats tables; assigning either notifies readers for recomposition.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore.NhlBoxScoreTableData

class NhlBoxScoreState {
    var segmentsSelectionIndex by mutableIntStateOf(0)
    var statsTableList by mutableStateOf(listOf<NhlBoxScoreTableData>())
}
