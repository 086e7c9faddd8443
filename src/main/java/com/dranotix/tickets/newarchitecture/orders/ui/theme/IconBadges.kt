/*
 * Exposes the alert badge drawable as a Painter that composable code reads through a @Composable
 * getter.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.dranotix.tickets.R

object IconBadges {
    val alert: Painter
        @Composable get() = painterResource(R.drawable.alert_badge)
}
