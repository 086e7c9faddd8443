/*
 * Renders the empty state for an event list: a themed circular icon, a headline and detail text
 * that depend on whether upcoming or past events are shown, an optional custom button and a
 * refresh button. Background, text, border and refresh-button colors follow the system dark or
 * light setting, while the icon circle and custom button use the SDK theme's primary colors. The
 * refresh button only calls the caller's onClick, while the custom button's action comes from
 * TicketsUiSingleton and receives the current Context.
 */
package com.dranotix.tickets.eventlist.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.EventsScreenType
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import com.dranotix.tickets.ticketssdk.TicketsUiSingleton

/**
 * screenType is required and picks the texts; onClick defaults to a no-op, so a caller that omits
 * it gets a refresh button that does nothing.
 */
@Composable
fun NoEventsCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    screenType: EventsScreenType
) {
    // Read once per composition so every theme-dependent color switches together; in dark mode the
    // card is black with white text and a white button border.
    val systemInDarkTheme = isSystemInDarkTheme()
    val backgroundColor = if (systemInDarkTheme) Color.Black else Color.White
    val textColor = if (systemInDarkTheme) Color.White else Color.Black
    // Captured here because the custom button's onClick lambda runs outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // Top arrangement stacks the items from the top of the column, and the enclosing Box
        // centers the whole column in the available space.
        Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // A 96dp badge: the first child fills it with a primary-colored circle, and the Image
            // is drawn on top, inset 24dp on each side so the icon takes the central 48dp.
            Box(modifier = Modifier.Companion
                .size(96.dp)
                .align(Alignment.CenterHorizontally), contentAlignment = Alignment.TopStart){
                Box(modifier = Modifier.Companion
                    .fillMaxSize()
                    .background(TicketsSDKTheme.colors.primary, CircleShape))
                // The content description reuses the upcoming-events headline string for both
                // screen types.
                Image(
                    painter = painterResource(R.drawable.no_event_pair_icon),
                    contentDescription = stringResource(R.string.tickets_tmx_error_view_zero_tickets_error),
                    modifier = Modifier.Companion
                        .fillMaxSize()
                        .padding(24.dp)
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // A when used as a value must cover every EventsScreenType, so adding an enum value
            // requires a new branch here before this compiles.
            Text(
                text = when (screenType) {
                    EventsScreenType.UPCOMING -> stringResource(R.string.tickets_tmx_error_view_zero_tickets_error)
                    EventsScreenType.PAST -> stringResource(R.string.tickets_tmx_error_view_zero_tickets_past_events)
                },
                color = textColor,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            // For PAST the Text is still composed with empty content, so the spacers around it
            // keep their positions.
            Text(
                text = if (screenType != EventsScreenType.PAST) stringResource(id = R.string.tickets_tmx_error_view_zero_tickets_detail) else "",
                color = textColor,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(25.dp))

            // Shown only when the singleton reports a custom no-event setup; the destination is
            // nullable, so a click with no destination set does nothing.
            if (TicketsUiSingleton.hasCustomNoEvent()) {
                Button(
                    onClick = {
                        TicketsUiSingleton.noEventButtonState.noEventButtonDestination?.invoke(context)
                    },
                    modifier = Modifier.Companion.fillMaxWidth(),
                    shape = RoundedCornerShape(0.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = TicketsSDKTheme.colors.primary,
                        contentColor = TicketsSDKTheme.colors.onPrimary
                    ),
                    content = {
                        Text(
                            text = stringResource(R.string.tickets_tmx_error_view_button_go_search),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                )
            }

            // Padding comes before the border in the modifier chain, so the 0.5dp outline hugs the
            // button and the 8dp vertical gap sits outside it. The explicit textColor on the label
            // overrides the white contentColor, keeping the label readable on a white container.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 8.dp)
                    .border(0.5.dp,color = if (systemInDarkTheme) Color.White else Color.Black),
                shape = RoundedCornerShape(0.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (systemInDarkTheme) Color.Black else Color.White,
                    contentColor = colorResource(R.color.tickets_white)
                ),
                content = {
                    Text(
                        text = stringResource(R.string.tickets_tmx_error_view_button_refresh),
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            )
        }
    }
}
