/*
 * An empty pointer input handler: invoke returns at once without waiting for any gesture, so a
 * modifier that uses it reads no input.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private object OrdersScaffoldPointerHandler : PointerInputEventHandler {
    // Handles no pointer events.
    override suspend fun PointerInputScope.invoke() {
    }
}
