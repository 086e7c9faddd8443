/*
 * Suspends while animating from underHeaderOffset to headerHeight, reporting each intermediate
 * value to onOffsetChanged; velocity is ignored.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.animation.core.animate

internal suspend fun animateHeaderOffset(
    underHeaderOffset: Float,
    headerHeight: Float,
    onOffsetChanged: (float: Float) -> Unit
) {
    animate(initialValue = underHeaderOffset, targetValue = headerHeight) { value, _ ->
        onOffsetChanged(value)
    }
}
