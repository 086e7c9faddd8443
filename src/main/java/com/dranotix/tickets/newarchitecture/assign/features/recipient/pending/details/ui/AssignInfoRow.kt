/*
 * Shows an info icon next to one tappable sentence in a padded, full-width row. The sentence comes
 * from a string resource, and two other resources name substrings whose positions in it set where
 * each color span starts. Content extends ColumnScope, so callers place it inside a Column, and
 * any tap on the text runs the onLearnMore callback.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R

/**
 * Info row for displaying learn more.
 */
internal class AssignInfoRow(
    private val onLearnMore: () -> Unit,
) {

    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Fixed at 24dp and cropped, so the icon keeps a square footprint whatever the
            // drawable's own size.
            Image(
                painter = painterResource(id = R.drawable.info_icon),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Crop,
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Both spans run to the end of the sentence, so the link-colored span, added second,
            // is layered over the dark span from the learn-more substring onward.
            val text = buildAnnotatedString {
                // Resolved inside the builder because stringResource is composable, and
                // buildAnnotatedString runs its lambda inline in this composition.
                val infoText = stringResource(R.string.tickets_assign_details_info)
                append(infoText)
                addStyle(
                    style = SpanStyle(color = Color(android.graphics.Color.parseColor("#121212"))),
                    start = infoText.indexOf(
                        stringResource(R.string.tickets_assign_details_info_these),
                    ),
                    end = infoText.length,
                )
                addStyle(
                    style = SpanStyle(color = Color(android.graphics.Color.parseColor("#0b58df"))),
                    start = infoText.indexOf(
                        stringResource(R.string.tickets_assign_details_info_learn_more),
                    ),
                    end = infoText.length,
                )
            }
            // The click offset is ignored, so a tap on any character, not only the learn-more
            // part, calls onLearnMore.
            ClickableText(
                text = text,
                style = MaterialTheme.typography.bodyMedium,
                onClick = { onLearnMore() },
            )

        }
    }

}
