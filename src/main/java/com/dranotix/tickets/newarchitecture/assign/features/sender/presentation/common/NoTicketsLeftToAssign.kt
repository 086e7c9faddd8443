/*
 * Shows the message that no tickets remain to assign, as a full-width card with a light-grey fill,
 * a 1 dp darker-grey border and 2 dp rounded corners. Unlike the no-tickets-available card, the
 * text is not centred, and its spacing comes from padding on the Text itself: 19 dp above and
 * below, 10 dp at each side. A preview function renders it on its own.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import com.dranotix.tickets.R

@Composable
fun NoTicketsLeftToAssign() {
    // The Column centres its children horizontally, but its only child, the Card, fills the full
    // width, so that alignment changes nothing unless the card's width does.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(2.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color("#F6F6F6".toColorInt())
                ),
                border = BorderStroke(
                    width = 1.dp,
                    color = Color("#D6D6D6".toColorInt())
                ),
                content = {
                    Text(
                        text = stringResource(id = R.string.tickets_assign_no_tickets_left_to_assign_message),
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(
                            vertical = 19.dp,
                            horizontal = 10.dp
                        )
                    )
                }
            )
        }
    )
}

@Preview
@Composable
fun NoTicketsLeftToAssignPreview() {
    NoTicketsLeftToAssign()
}
