/*
 * Adapts a live-game status flow into a Unit flow that ticks once per status, refreshing the
 * schedule model along the way.
 */
package com.evdera.sportsCore.ui.scheduleDS

import com.evdera.sportsCore.utils.liveGameManager.LiveGameStatus

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadDataMapFlow(
    private val sourceFlow: Flow<LiveGameStatus>,
    private val model: CoreDsScheduleViewModel,
    private val gamesDeferred: Deferred<List<Game>>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each call to collect collects the source flow again through a fresh collector.
        sourceFlow.collect(LoadDataMapCollector(collector, model, gamesDeferred))
    }
}
