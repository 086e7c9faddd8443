package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import androidx.compose.ui.graphics.painter.Painter

/**
 * What the orders screen's error state shows: its texts and icon, and the button's text with what
 * it does (no button when buttonText is null).
 */
data class ErrorUI(
    val title: String,
    val subtitle: String,
    val buttonText: String?,
    val icon: Painter,
    val action: () -> Unit,
)
