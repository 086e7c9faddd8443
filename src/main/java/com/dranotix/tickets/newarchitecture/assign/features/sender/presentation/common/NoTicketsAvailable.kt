/*
 * Draws the empty state shown when no tickets are available: a full-width white card with a 1 dp
 * light-grey border and 3 dp rounded corners, holding one centred line of localized summary text.
 * It takes no parameters and reads only a string resource and the current MaterialTheme
 * typography, so the preview can render it directly.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import com.dranotix.tickets.R

/**
 * Every call draws the same card, so the condition for showing the empty state lives with the
 * caller.
 */
@Composable
fun NoTicketsAvailable() {
    // The Column fills the card width with 16 dp padding and centres horizontally, and
    // TextAlign.Center also centres each wrapped line, so a long message stays centred on narrow
    // screens.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        border = BorderStroke(
            width = 1.dp,
            color = Color(color = "#d6d6d6".toColorInt())
        ),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    Text(
                        text = stringResource(id = R.string.tickets_assign_summary_no_tickets),
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center,
                    )
                }
            )
        }
    )
}

/**
 * Design-time preview only; it adds no data or theme wrapper, so it shows the default
 * MaterialTheme typography.
 */
@Preview
@Composable
fun NoTicketsAvailablePreview() {
    NoTicketsAvailable()
}
