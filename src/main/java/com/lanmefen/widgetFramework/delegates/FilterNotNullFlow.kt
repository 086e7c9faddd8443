/*
 * Flow that collects its Boolean? upstream and passes on only non-null values, by wrapping each
 * collector in FilterNotNullCollector.
 */
package com.lanmefen.widgetFramework.delegates

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterNotNullFlow(
    private val upstream: Flow<Boolean?>
) : Flow<Boolean> {

    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) = upstream.collect(
        FilterNotNullCollector(
            downstream = collector
        )
    )
}
