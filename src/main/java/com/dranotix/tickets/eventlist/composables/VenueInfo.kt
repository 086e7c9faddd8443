/*
 * Draws a venue name as white 16sp sans-serif text in a full-width row and cuts it off with an
 * ellipsis after maxLines lines. The preview functions call it with a long and a short venue
 * string at limits of one or two lines, to show how it wraps and truncates.
 */
package com.dranotix.tickets.eventlist.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dranotix.tickets.newarchitecture.util.text.cleanText

@Composable
fun VenueInfo(
    formattedEventVenue: String, maxLines: Int
) {
    // The row always has 12dp of padding above and below, even when it holds no text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The check runs on the cleanText() result, but the raw string is what gets shown. When
        // the cleaned text is null or empty, no Text is added and the row keeps only its vertical
        // padding.
        if (!formattedEventVenue.cleanText().isNullOrEmpty()) {
            Text(
                text = formattedEventVenue,
                modifier = Modifier
                    .weight(1f),
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily.SansSerif,
                lineHeight = 24.sp,
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis
            )

        }
    }
}

@Preview(showBackground = true)
@Composable
fun VenueInfoLongSingleLineTicketsPreview() {
    // A long venue with maxLines 1 shows the single-line ellipsis.
    VenueInfo(
        formattedEventVenue = "MIDFLORIDA Credit Union Amphitheatre at the FL State Fairgrounds - Tampa, FL",
        maxLines = 1
    )
}

@Preview(showBackground = true)
@Composable
fun VenueInfoLongSingleLinePreview() {
    VenueInfo(
        formattedEventVenue = "MIDFLORIDA Credit Union Amphitheatre at the FL State Fairgrounds - Tampa, FL",
        maxLines = 1
    )
}


@Preview(showBackground = true)
@Composable
fun VenueInfoLongMultipleLineTicketsPreview() {
    // The same long venue with maxLines 2 can wrap onto a second line before it is cut off.
    VenueInfo(
        formattedEventVenue = "MIDFLORIDA Credit Union Amphitheatre at the FL State Fairgrounds - Tampa, FL",
        maxLines = 2
    )
}

@Preview(showBackground = true)
@Composable
fun VenueInfoLongMultipleLinePreview() {
    VenueInfo(
        formattedEventVenue = "MIDFLORIDA Credit Union Amphitheatre at the FL State Fairgrounds - Tampa, FL",
        maxLines = 2
    )
}

@Preview(showBackground = true)
@Composable
fun VenueInfoShortSingleLineTicketsPreview() {
    // A short venue at the one-line limit, for comparison with the long-venue previews.
    VenueInfo(
        formattedEventVenue = "Chase Center - San Francisco, CA",
        maxLines = 1
    )
}

@Preview(showBackground = true)
@Composable
fun VenueInfoShortSingleLinePreview() {
    VenueInfo(
        formattedEventVenue = "Chase Center - San Francisco, CA",
        maxLines = 1
    )
}
