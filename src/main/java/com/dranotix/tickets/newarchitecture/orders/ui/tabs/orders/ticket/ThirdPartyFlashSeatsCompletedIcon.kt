/*
 * Exposes Icons.info as a Painter through a composable getter, so it can only be read during
 * composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val ThirdPartyFlashSeatsCompletedIcon: Painter
@Composable get() = Icons.info
