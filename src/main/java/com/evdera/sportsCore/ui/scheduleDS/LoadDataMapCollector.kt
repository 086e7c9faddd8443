/*
 * Turns each live-game status into a schedule refresh. Rows are rebuilt from the awaited game
 * list, then calendar months and the selection are updated and the list is scrolled. Every status
 * sends exactly one Unit downstream, and idle or checking states send it without any refresh.
 */
package com.evdera.sportsCore.ui.scheduleDS

import com.evdera.sportsCore.utils.liveGameManager.LiveGameStatus

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector

internal class LoadDataMapCollector(
    private val collector: FlowCollector<Unit>,
    private val model: CoreDsScheduleViewModel,
    private val gamesDeferred: Deferred<List<Game>>
) : FlowCollector<LiveGameStatus> {

    override suspend fun emit(value: LiveGameStatus) {
        // An error skips the row rebuild but still reaches the calendar and scroll steps below,
        // while any other status rebuilds the rows with no score.
        when (value) {

            // no live data yet, so rows and calendar are left untouched
            is LiveGameStatus.Idle, is LiveGameStatus.Checking -> {
                collector.emit(Unit)
                return
            }
            is LiveGameStatus.LiveGameDataUpdate ->
                model.generateAndUpdateRows(gamesDeferred.await(), value.score, value.statsJson)
            is LiveGameStatus.Error -> {}
            else -> {
                model.generateAndUpdateRows(gamesDeferred.await(), null)
            }
        }
        // Each await suspends until the game list has loaded, and once the deferred completes
        // every later await returns the same list.
        model.prepareCalendarMonthConfigs(gamesDeferred.await())

        model.updateCalendarListForDayKey(onlyMarkSelection = true)
        model.tryToUpdateListScroll()
        collector.emit(Unit)
    }
}
