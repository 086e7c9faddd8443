/*
 * Exposes Icons.collection as a Painter through a composable getter, looked up again whenever the
 * property is read.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

internal val ThirdPartyInProgressSuperbowlCollectionIcon: Painter
@Composable get() = Icons.collection
