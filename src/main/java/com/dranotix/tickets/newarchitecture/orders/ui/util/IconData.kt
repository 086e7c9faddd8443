package com.dranotix.tickets.newarchitecture.orders.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel

/**
 * Defines the data required to construct an icon, including its visual representation, behavior, and accessibility features.
 *
 * @property main Composable function that provides the painter for the main icon.
 * @property badge Optional composable function that provides the painter for a badge to be displayed on top of the main icon.
 * @property onClick Optional callback to be executed when the icon is clicked.
 * @property intent Optional intent to be dispatched to the ViewModel when the icon is clicked.
 * @property tint Optional composable function that provides a tint color for the icon.
 * @property contentDescription Provides a detailed description for the icon, used for accessibility. Can be null for decorative icons.
 */
data class IconData(
    val main: @Composable () -> Painter,
    val badge: (@Composable () -> Painter)? = null,
    val onClick: (() -> Unit)? = null,
    val intent: OrdersViewModel.Intent? = null,
    val tint: (@Composable () -> Color)? = null,
    val contentDescription: String? = null
)
