/*
 * Provides Icons.info as a Painter; the composable getter limits reads to composition and keeps no
 * stored value.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val ThirdPartyFlashSeatsNotificationInfoIcon: Painter
@Composable get() = Icons.info
