package com.evdera.sportsCore.ui.game

/**
 * Represents the configuration for a game flow, containing information about both teams.
 *
 * The GameFlowConfig data class encapsulates the presentation of game flow data,
 * specifically holding information related to both participating teams in a game.
 * It is constructed using the GameFlowTeam data class, ensuring each team holds
 * its own specific properties.
 *
 * @property homeTeam [GameFlowTeam] The configuration for the home team, represented by a [GameFlowTeam] instance.
 * @property visitTeam [GameFlowTeam] The configuration for the visiting team, represented by a [GameFlowTeam] instance.
 *
 */
data class GameFlowConfig(
    val homeTeam: GameFlowTeam = GameFlowTeam(),
    val visitTeam: GameFlowTeam = GameFlowTeam(),
)
