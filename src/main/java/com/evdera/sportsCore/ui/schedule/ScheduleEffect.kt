/*
 * Declares one-off effects; OpenGameDetails carries the id of the game to open.
 */
package com.evdera.sportsCore.ui.schedule

sealed interface ScheduleEffect {
    class OpenGameDetails(val gameId: String) : ScheduleEffect
}
