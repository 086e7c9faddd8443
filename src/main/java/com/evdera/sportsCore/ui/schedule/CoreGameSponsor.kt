/*
 * Shows a centred, two-line sponsor credit for a game: a localized "Presented by" label above the
 * sponsor name. Both lines use seven-point text in the config's main text colour, and each carries
 * an accessibility id. A null sponsor emits nothing at all.
 */
package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium

/**
 * Displays sponsor information with "Presented by" label when sponsor is available.
 *
 * @param modifier Modifier for the composable
 * @param colorConfig Color configuration for styling
 * @param sponsor optional string representing the sponsor name
 */
@Composable
fun GameSponsorInfo(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    sponsor: String?,
) {
    // Returning before the Column means a null sponsor takes no layout space, and the caller's
    // modifier is never applied.
    if (sponsor == null) return

    // The caller's modifier goes only on this Column, so any padding or size from the caller
    // frames both lines together.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A blank sponsor, such as "" or "  ", passes the null check and still emits this Column
        // with the caller's modifier. The Column stays empty, because neither text line is drawn.
        if (sponsor.isNotBlank()) {
            // "Presented by" label
            Text(
                text = stringResource(R.string.core_Presented_By),
                modifier = Modifier
                    .accessibilityId("game_sponsor_presented_by_label")
                    .padding(bottom = 1.dp),
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 7.sp,
                )
            )

            // Sponsor name
            Text(
                text = sponsor,
                modifier = Modifier.accessibilityId("game_sponsor_name"),
                style = fontBold.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 7.sp,
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
