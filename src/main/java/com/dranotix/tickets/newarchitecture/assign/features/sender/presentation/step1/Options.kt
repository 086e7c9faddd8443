/*
 * Draws two tappable white cards with a thin grey border, one for each answer of the first
 * assignment step, with an 8 dp gap between them. Tapping the first card calls onYesCallback and
 * tapping the second calls onNoCallback. The function holds no state of its own. isGroupAdmin only
 * picks which string resources fill the two text lines of each card, so otherwise both cards share
 * one look. The cards and the gap go straight into the caller's layout, which decides how they are
 * arranged.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R

/**
 * Composable functions to present both options action from Assignment.
 */
@Composable
fun Options(
    isGroupAdmin: Boolean,
    onYesCallback: () -> Unit,
    onNoCallback: () -> Unit
) {


    // region First OPTION
    Card(
        modifier = Modifier
            .fillMaxWidth() // Ensure the card occupies the full width
            .clickable { onYesCallback() },
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White), // Set background to white
        border = BorderStroke(1.dp, Color(android.graphics.Color.parseColor("#d6d6d6"))) // Set border color to #d6d6d6
    ) {
        // The clickable modifier sits on the Card, so a tap anywhere in the card, including this
        // 16 dp padding, fires the callback.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column whatever width remains after the chevron is
            // measured, so long text wraps instead of pushing the chevron off the card.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // First text
                val firtText = if (isGroupAdmin) {
                    // The flag is read again on every recomposition, so a change of isGroupAdmin
                    // swaps the wording with no extra state.
                    stringResource(R.string.tickets_group_assign_step1_yes)
                } else {
                    stringResource(R.string.tickets_assign_step1_yes)
                }
                // The title uses dark text in titleMedium, and the subtitle below uses lighter
                // grey in bodyMedium, so the two read as heading and detail.
                Text(
                    text = firtText,
                    color = Color(android.graphics.Color.parseColor("#121212")),  // Set text color to #121212
                    style = MaterialTheme.typography.titleMedium
                )

                // Keeps a small fixed gap between the title and the subtitle.
                Spacer(modifier = Modifier.height(4.dp))
                // Second text
                val secondText = if (isGroupAdmin) {
                    // The subtitle is chosen by the same flag as the title, so a card never mixes
                    // group and non-group wording.
                    stringResource(R.string.tickets_group_assign_step1_assign_access)
                } else {
                    stringResource(R.string.tickets_assign_step1_assign_access)
                }
                Text(
                    text = secondText,
                    color = Color(android.graphics.Color.parseColor("#646464")),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // With no size modifier, the chevron is drawn at the drawable's own size, and the Row
            // centers it vertically against the text column.
            Image(
                painter = painterResource(id = R.drawable.chevron),
                contentDescription = "",
                contentScale = ContentScale.Crop,
            )
        }
    }
    // endregion

    Spacer(
        modifier = Modifier
            .height(8.dp)
    )

    // region Second OPTION
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onNoCallback() },
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White), // Set background to white
        border = BorderStroke(1.dp, Color(android.graphics.Color.parseColor("#d6d6d6"))) // Set border color to #d6d6d6
    ) {
        // This card repeats the first card's layout, colours and spacing, and differs only in its
        // strings and callback, so any style change must be made to both cards to keep them alike.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // First text
                val firtText = if (isGroupAdmin) {
                    // These are the "no" counterparts of the first card's title strings, again
                    // split by isGroupAdmin.
                    stringResource(R.string.tickets_group_assign_step1_no)
                } else {
                    stringResource(R.string.tickets_assign_step1_no)
                }
                Text(
                    text = firtText,
                    color = Color(android.graphics.Color.parseColor("#121212")),  // Set text color to #121212
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(modifier = Modifier.height(4.dp))
                // Second text
                val secondText = if (isGroupAdmin) {
                    // The ownership-transfer subtitle follows the same flag as the title above it.
                    stringResource(R.string.tickets_group_assign_step1_transfer_ownership)
                } else {
                    stringResource(R.string.tickets_assign_step1_transfer_ownership)
                }
                Text(
                    text = secondText,
                    color = Color(android.graphics.Color.parseColor("#646464")),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Same chevron as the first card, so both options look equally tappable.
            Image(
                painter = painterResource(id = R.drawable.chevron),
                contentDescription = "",
                contentScale = ContentScale.Crop,
            )
        }
    }
    // endregion

}
