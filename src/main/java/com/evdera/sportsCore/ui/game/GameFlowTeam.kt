package com.evdera.sportsCore.ui.game

import androidx.compose.ui.graphics.Color

/**
 * Represents a team in a game flow with its corresponding properties.
 *
 * This data class holds information about a game flow team,
 * including its name, logo, and its associated color as a Compose [Color].
 *
 * @property name [String] The name of the team.
 * @property logo [String] The team's logo.
 * @property teamColor [Color] The color associated with the team.
 *
 */
data class GameFlowTeam(
    val name: String = "",
    val logo: String = "",
    val teamColor: Color = Color.Transparent,
)
