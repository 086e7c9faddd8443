package com.dranotix.tickets.newarchitecture.orders.ui.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Composes two icons to create a main icon with an added badge icon.
 *
 * @param main Painter for the main icon.
 * @param badge Painter for the icon added to the main icon's top end as a badge.
 * @param color Tint color for the main icon; if null, uses the default content color.
 * @param contentDescription Content description for the main icon; null for purely decorative icons.
 */
@Composable
fun CompositeIcon(
    main: Painter,
    badge: Painter,
    color: Color?,
    contentDescription: String?,
    modifier: Modifier = Modifier
) {
    // Use Box composable to layer the main icon and badge on the same plane.
    Box(modifier = modifier) {
        // Main icon serves as the foundation of the Box composable.
        Icon(
            painter = main,
            contentDescription = contentDescription,
            tint = color ?: LocalContentColor.current
        )
        // Badge is aligned to the top end of the main icon.
        Image(
            painter = badge,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(8.dp)
        )
    }
}

/**
 * Preview only; showBackground draws a background behind the icons so the red tint stays visible
 * against it.
 */
@Preview(showBackground = true)
@Composable
fun CompositeIconPreview() {
    // The theme provides the composition locals that SDK components read. Both icons below pass an
    // explicit tint, so the LocalContentColor fallback is not exercised here.
    TicketsSDKTheme {
        // Displays two composite icons: one for a failed action, the other a general error notification.
        // Both icons are tinted red, with the main icon described for accessibility and the badge marked as decorative.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier.padding(16.dp)
        ) {
            // Only the main icon takes the red tint. The badge is an untinted Image, so the error
            // dot keeps its own drawable colors and is always drawn at 8.dp in the top-end corner.
            CompositeIcon(
                main = painterResource(R.drawable.tm_ic_vector_arrows),
                badge = painterResource(R.drawable.tm_ic_vector_error_dot),
                color = Color.Red,
                contentDescription = "Share failed"
            )
            // Same badge on a different main icon. The badge has a null description, so this text
            // must describe the whole composite.
            CompositeIcon(
                main = painterResource(R.drawable.tm_ic_vector_information),
                badge = painterResource(R.drawable.tm_ic_vector_error_dot),
                color = Color.Red,
                contentDescription = "Notification failed"
            )
        }
    }
}
