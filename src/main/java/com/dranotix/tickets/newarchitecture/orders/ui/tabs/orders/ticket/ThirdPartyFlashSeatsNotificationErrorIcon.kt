/*
 * Exposes Icons.error as a Painter whose composable getter runs again each time the property is
 * read.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val ThirdPartyFlashSeatsNotificationErrorIcon: Painter
@Composable get() = Icons.error
