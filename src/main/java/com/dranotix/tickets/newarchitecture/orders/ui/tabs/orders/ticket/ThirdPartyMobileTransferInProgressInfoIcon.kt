/*
 * Exposes Icons.info as a Painter; its composable getter runs on every access and keeps nothing
 * between reads.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val ThirdPartyMobileTransferInProgressInfoIcon: Painter
@Composable get() = Icons.info
