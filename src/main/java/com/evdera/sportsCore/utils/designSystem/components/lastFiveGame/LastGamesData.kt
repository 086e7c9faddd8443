/*
 * Groups a team's logo and name with its past games, each one held as a LastGame value.
 */
package com.evdera.sportsCore.utils.designSystem.components.lastFiveGame

import com.evdera.sportsCore.utils.immutableList.ImmutableList

data class LastGamesData(
    val teamLogo: String,
    val teamName: String,
    val games: ImmutableList<LastGame>
)
