package com.evdera.widgetsdkSportsNhl.data.models.game

import com.evdera.sportsCore.data.enums.GameStatus

/**
 * Matching ignores case. A status found in none of the three lists returns null instead of a
 * guessed state.
 */
internal fun String.parseNhlGameStatus(): GameStatus? = when {
    listOf(
        "scheduled",
        "created",
        "delayed",
        "time-tbd",
        "postponed",
        "if necessary",
        "flex-scheduled",
        "suspended",
    ).any { it.equals(this, true) } -> GameStatus.NotStarted
    listOf("inprogress", "halftime").any { it.equals(this, true) } -> GameStatus.Started
    listOf("closed", "complete", "cancelled", "unnecessary").any {
        it.equals(
            this,
            true,
        )
    } -> GameStatus.Final
    else -> null
}
