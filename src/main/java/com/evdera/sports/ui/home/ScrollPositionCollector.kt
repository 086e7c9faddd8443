/*
 * Passes each scroll position a flow emits to the update callback, in emission order.
 */
package com.evdera.sports.ui.home

import kotlinx.coroutines.flow.FlowCollector

private class ScrollPositionCollector<T>(private val scrollPositionUpdate: (Int) -> Unit):
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        scrollPositionUpdate(value)
    }
}
