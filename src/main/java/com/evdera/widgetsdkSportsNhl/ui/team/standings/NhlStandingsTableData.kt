/*
 * Holds one standings table: conference and division string resources, top spacing (10 dp by
 * default) and its rows.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings

import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class NhlStandingsTableData(
    @field:StringRes val conferenceNameRes: Int,
    @field:StringRes val divisionNameRes: Int,
    val marginTop: Dp = 10.dp,
    val standings: List<NhlStandingData>
)
