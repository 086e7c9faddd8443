/*
 * Holds two team logo URLs, optional per-team stat strings and a list of SeasonStatsEntry rows.
 */
package com.evdera.sportsCore.data.dataModel

import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evdera.sportscore.R

/**
 * headerRes defaults to the core_season_stats string resource, and statWidth defaults to 54 dp.
 */
data class SeasonStatsData(
    val team1LogoUrl: String,
    val team2LogoUrl: String,
    val team1Stat: String = "",
    val team2Stat: String = "",
    val stats: List<SeasonStatsEntry>,
    @StringRes val headerRes: Int = R.string.core_season_stats,
    val statWidth: Dp = 54.dp
)
