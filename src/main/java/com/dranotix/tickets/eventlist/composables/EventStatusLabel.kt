/*
 * Renders a status badge: the label's string resource, upper-cased, drawn on its colour resource
 * inside a thin translucent black border. The text colour is chosen from the background colour
 * resource, so the badge needs only one StatusLabelResource.
 */
package com.dranotix.tickets.eventlist.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.dranotix.tickets.R
import com.dranotix.tickets.transfer.StatusLabelResource

import java.util.Locale

@Composable
fun EventStatusLabel(
    modifier: Modifier = Modifier,
    eventStatus: StatusLabelResource,
) {
    // Both weights are registered so that FontWeight.Bold on the Text picks the bold font file
    // instead of synthesizing bold from the regular one.
    val sourceSans3RegularBold = FontFamily(
        Font(R.font.source_sans_3_regular, FontWeight.Normal),
        Font(R.font.source_sans_3_bold, FontWeight.Bold)
    )

    // For example, colorRes R.color.tickets_orange maps to the third-party text colour, while any
    // background not listed here falls through to white.
    val textColor = when (eventStatus.colorRes) {
        R.color.tickets_order_status_background, R.color.tickets_orange -> R.color.tickets_third_party_order_status_text_color
        else -> android.R.color.white
    }

    // Locale.ROOT makes the upper-casing independent of the device locale; long labels stop at two
    // lines with an ellipsis.
    Text(
        text = stringResource(eventStatus.textRes).uppercase(Locale.ROOT),
        color = colorResource(textColor),
        fontSize = 14.sp,
        lineHeight = 24.sp,
        fontFamily = sourceSans3RegularBold,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.02.em,
        textAlign = TextAlign.Start,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier
            .background(colorResource(eventStatus.colorRes))
            .border(width = 1.dp, color = Color.Black.copy(alpha = 0.20f))
            .padding(horizontal = 8.dp, vertical = 4.dp)
    )
}
