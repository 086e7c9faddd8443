package com.evdera.sportsCore.ui.game.info

/**
 * A data class that represents the information required for displaying details about a game component.
 *
 * @property gameTimeDate [String] Date and time of the game.
 * @property stadiumInfo [String] Information about the stadium.
 * @property stadiumAddress [String] The address of the stadium.
 * @property howToWatch [String] Information on how to watch the game.
 *
 */
data class GameInfoComponentData(
    val gameTimeDate: String,
    val stadiumInfo: String,
    val stadiumAddress: String,
    val howToWatch: String,
)
