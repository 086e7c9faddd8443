package com.lanmefen.widgetFramework.delegates

import kotlinx.coroutines.flow.FlowCollector

// Emits true once the value is true; the result tells whether to keep collecting.
internal suspend fun FlowCollector<Boolean>.emitTrueAndNegate(
    value: Boolean
): Boolean {
    // False input emits nothing and returns true, so collection continues.
    if (value) {
        emit(value = true)
    }
    return !value
}
