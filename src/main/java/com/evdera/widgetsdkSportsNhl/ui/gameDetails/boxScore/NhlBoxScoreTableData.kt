/*
 * Describes one box-score table: title and column-name resources, player rows, and layout options
 * like a 40 dp default minimum cell width, forced sizing, header color and skipping player
 * numbers.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class NhlBoxScoreTableData(
    val tableNameRes: Int,
    val tableNameAccessibilityId: String = "",
    val tableAccessibilityId: String = "",
    val statsNameResList: List<Int>,
    val minStatsCellWith: Dp = 40.dp,
    val forceSize: Boolean = false,
    val stats: List<NhlBoxPlayerStats>,
    val headerTextColor: Color? = null,
    val skipPlayerNumber: Boolean = false
)
