package com.evdera.sportsCore.ui.shotChart

/**Config object for game flow */
data class GameFlowFilterConfig(
    val quarter:      Int     = -1, // Quarter filter: -1 for all quarters, or a specific quarter number
    val visitPlayerId:   String = "", // ID of the selected visiting player (or "" for all)
    val homePlayerId:   String = "", // ID of the selected home player (or "" for all)
    val homeMade:       Boolean = true, // Shows home team's made shots if true
    val homeMissed:     Boolean = true, // Shows home team's missed shots if true
    val visitorMade:    Boolean = true, // Shows visitor team's made shots if true
    val visitorMissed:  Boolean = true, // Shows visitor team's missed shots if true
)
