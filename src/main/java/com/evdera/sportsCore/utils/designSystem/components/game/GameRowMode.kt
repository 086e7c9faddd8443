package com.evdera.sportsCore.utils.designSystem.components.game

/**
 * The visual display mode for a game row component.
 */
enum class GameRowMode {
    /**
     * Upcoming game.
     */
    Upcoming,
    /**
     * Live or in-progress game.
     */
    Live,

    /**
     * Final / completed game.
     */
    Final,
}
