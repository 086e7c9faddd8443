/*
 * Supplies Icons.external as a Painter through a composable getter, looked up again on each read
 * during composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val ThirdPartyMobileTransferCompletedExternalIcon: Painter
@Composable get() = Icons.external
