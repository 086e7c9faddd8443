/*
 * Draws a full-width, 44 dp tall, square-cornered, unelevated button showing a string-resource
 * label followed by a pop-up icon, and forwards clicks to the given callback. The container colour
 * is tickets_cosmos when useCosmos is true, otherwise the theme's primary colour; the content
 * colour is white in both cases.
 */
package com.dranotix.tickets.eventlist.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * viewTicketCtaText must be a string resource id, since it is passed straight to stringResource.
 */
@Composable
fun TicketsCTA(
    useCosmos: Boolean,
    viewTicketCtaText: Int,
    onViewTicketsClick: () -> Unit
) {
    // Registering both weights lets FontWeight.Bold on the label select the bold font file.
    val sourceSans3RegularBold = FontFamily(
        Font(R.font.source_sans_3_regular, FontWeight.Normal),
        Font(R.font.source_sans_3_bold, FontWeight.Bold)
    )

    // The button keeps no state of its own; each tap simply invokes onViewTicketsClick.
    Button(
        onClick = onViewTicketsClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        shape = RectangleShape,
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp
        ),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (useCosmos) colorResource(id = R.color.tickets_cosmos) else TicketsSDKTheme.colors.primary,
            contentColor = colorResource(id = R.color.white),
        )
    ) {
        // Filling the button and centering on both axes keeps the label and icon centered together
        // as one group.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // The 8 dp end padding is the only gap between the label and the icon.
            Text(
                text = stringResource(id = viewTicketCtaText),
                modifier = Modifier.padding(end = 8.dp),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                fontFamily = sourceSans3RegularBold,
                letterSpacing = 0.02.em
            )

            // With a null contentDescription, accessibility services announce only the label text,
            // not the icon.
            Icon(
                painter = painterResource(id = R.drawable.ic_tickets_pop_up),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}
