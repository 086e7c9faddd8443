/*
 * Every read of this property builds a fresh composable lambda that returns the collection painter
 * from Icons.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val BoxOfficeCollectionIcon: @Composable () -> Painter
    get() = { Icons.collection }
