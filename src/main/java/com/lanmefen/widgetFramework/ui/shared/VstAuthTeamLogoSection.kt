/*
 * Shows a team logo centred over a solid background, in a box whose height is tied to its width.
 * The caller's modifier comes first, so its size constraints apply before the ratio, tags and
 * background are chained on.
 */
package com.lanmefen.widgetFramework.ui.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription

import com.lanmefen.widgetFoundation.config.WidgetColorConfig

/**
 * One string feeds the test tag and both semantics descriptions, so tests and screen readers see
 * the same identifier.
 */
@Composable
fun AuthLogoSection(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    url: String,
    accessibilityIdText: String = ""
) {
    Box(
        modifier
            .then(
                // Keeps the logo area at a fixed width-to-height ratio
                Modifier.aspectRatio(1.9788918f)
                    .testTag(accessibilityIdText)
                    .semantics { contentDescription = accessibilityIdText }
                    .semantics { stateDescription = accessibilityIdText }
                    .drawBehind { this.drawRect(colorConfig.backgroundColor) }
            )
        , contentAlignment = Alignment.Center
    ) {
        // The logo takes 65 percent of the box width and is centred by the box's content
        // alignment.
        ImageTeamLogo(modifier = Modifier.fillMaxWidth(0.65f), url = url)
    }
}
