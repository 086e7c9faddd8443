package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

/**
 * Starts a data load for each emitted value and passes the resulting job on;
 * a value of 0 marks the first load.
 * */
class LoadDataJobCollector(
    private val downstream: FlowCollector<Job>,
    private val model: NhlGameDetailsViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a Number throws ClassCastException; toLong truncates, so 0.7 also
        // counts as first load.
        val isFirstLoading = (value as Number).toLong() == 0L
        val job = model.loadData(isFirstLoading)
        downstream.emit(job)
    }
}
