/*
 * Wraps an upstream flow so that collecting it starts a view-model data load for each upstream
 * value and emits each load's Job downstream through LoadDataJobCollector.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the upstream values to data load jobs.
 * */
class LoadDataJobFlow(
    private val upstream: Flow<*>,
    private val model: NhlGameDetailsViewModel
) : Flow<Job> {
    override suspend fun collect(collector: FlowCollector<Job>) {
        upstream.collect(LoadDataJobCollector(collector, model))
    }
}
