/*
 * Draws an IconData as a Compose icon: a CompositeIcon when a badge is set, otherwise a plain
 * Icon, wrapped in an IconButton when onClick is set. The painter and tint lambdas are invoked
 * during composition, so they can call remember-style composables. Two previews cover both paths
 * in light and dark mode.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.util

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun IconWithData(
    iconData: IconData,
    modifier: Modifier = Modifier
) {
    // When onClick is set, the click handler is attached to the modifier passed to the icon
    // itself; with no onClick the caller's modifier is used unchanged.
    val iconModifier = iconData.onClick?.let { click ->
        modifier.clickable { click() }
    } ?: modifier

    // Draws the badge over the main icon when one is set, otherwise a plain icon
    val optionallyCompositeIcon: @Composable () -> Unit = {
        iconData.badge?.let {
            CompositeIcon(
                main = iconData.main(),
                badge = it(),
                color = iconData.tint?.invoke(),
                contentDescription = iconData.contentDescription,
                modifier = iconModifier
            )
        } ?: Icon(
            painter = iconData.main(),
            contentDescription = iconData.contentDescription,
            modifier = iconModifier,
            tint = iconData.tint?.invoke() ?: LocalContentColor.current
        )
    }


    // The same onClick callback also becomes the IconButton's onClick; without one, the icon is
    // composed directly with no button.
    iconData.onClick?.let { click ->
        IconButton(onClick = { click() }) {
            optionallyCompositeIcon()
        }
    } ?: optionallyCompositeIcon()
}

/**
 * Each preview is rendered twice, once in the default mode and once with night mode on.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun IconWithDataPreview() {
    // Sets both a badge and an empty onClick, so this preview goes through IconButton and
    // CompositeIcon.
    IconWithData(
        iconData = IconData(
            main = {
                rememberVectorPainter(Icons.Default.Info)
            },
            badge = {
                rememberVectorPainter(Icons.Default.AddCircle)
            },
            onClick = {

            },
            contentDescription = "Info icon with a badge"
        )
    )
}

@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun IconWithDataWithoutBadgePreview() {
    // With no badge, tint or onClick, this preview draws a bare Icon tinted with
    // LocalContentColor.
    IconWithData(
        iconData = IconData(
            main = {
                rememberVectorPainter(Icons.Default.Info)
            },
            contentDescription = "Info icon without a badge",
        )
    )
}
