/*
 * Holds everything a game-stats block needs: a header string resource, each side's logo URL and
 * result text, and the per-stat slider rows.
 */
package com.evdera.sportsCore.utils.designSystem.components.gameStats

import androidx.compose.runtime.Immutable
import com.evdera.sportsCore.utils.immutableList.ImmutableList

@Immutable
data class GameStatsData(
    val showResults: Boolean = false,
    val statHeaderNameRes: Int,
    val lTeamLogoUrl: String,
    val lTeamResult: String = "",
    val rTeamLogoUrl: String,
    val rTeamResult: String = "",
    val stats: ImmutableList<GameStatsSliderData>
)
