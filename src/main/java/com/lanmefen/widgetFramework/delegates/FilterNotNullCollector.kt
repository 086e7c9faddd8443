/*
 * Forwards only non-null values to the downstream collector and drops nulls silently.
 */
package com.lanmefen.widgetFramework.delegates

import kotlinx.coroutines.flow.FlowCollector

internal class FilterNotNullCollector<T : Any>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        if (value != null) {
            downstream.emit(value)
        }
    }
}
