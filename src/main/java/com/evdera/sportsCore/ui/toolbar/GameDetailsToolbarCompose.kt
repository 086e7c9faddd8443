/*
 * Draws a 50dp game header bar with a back button on the left and, centered, team 1's logo and
 * optional score, a status label, then team 2's optional score and logo. Every value comes from a
 * nullable data model: a null model or field gives logos an empty string and leaves scores out.
 * The background and all text colors come from the passed color config.
 */
package com.evdera.sportsCore.ui.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ButtonBack
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.compose.fontSemiBold

/**
 * The caller's modifier applies only to the outer Box, and the height of 50dp and the full width
 * are always added after it.
 */
@Composable
fun GameDetailsToolbar(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    data: GameDetailsToolbarDataModel?,
    onBackClicked: () -> Unit
) {
    // The Box stacks the back button and the content row at one size, so the row's side padding is
    // what keeps its content in a separate horizontal band from the button.
    Box(
        modifier = modifier.height(50.dp)
            .fillMaxWidth()
            .drawBehind { drawRect(colorConfig.secondaryColor) }
    ) {
       ButtonBack(
           modifier = Modifier.align(Alignment.CenterStart),
           onClick = onBackClicked,
           color = colorConfig.mainTextColor,
           accessibilityId = "game_detail_nav_back_button"
       )
        // The 62dp padding on both sides keeps the content symmetric about the center, and
        // SpaceBetween pushes the two team groups to the edges with the status text between them.
        Row(
            modifier = Modifier.padding(horizontal = 62.dp).fillMaxSize().align(Alignment.Center),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageFromUrl(
                    modifier = Modifier
                        .accessibilityId("game_detail_nav_away_team_1_image")
                        .size(32.dp),
                    data = data?.team1Logo ?: "",
                )
                // The safe call makes this false when data is null, so the score Text and its 38dp
                // slot are left out and the group shrinks to the logo alone.
                if (!data?.team1Score.isNullOrBlank()) {
                    Text(
                        modifier = Modifier
                            .accessibilityId("game_detail_nav_team_1_score_label")
                            .padding(start = 7.dp)
                            .width(38.dp),
                        text = data?.team1Score ?: "",
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = fontSemiBold.copy(
                            color = colorConfig.mainTextColor,
                            fontSize = 20.sp
                        )
                    )
                }
            }
            // weight(1f, false) gives the status text only the width left after both team groups
            // are measured, without forcing it to fill that width. On a 360dp screen with both
            // scores shown, 360 - 124 = 236dp, minus two 77dp groups and 4dp of padding, leaves
            // 78dp, and longer text wraps to two lines and then ellipsizes.
            Text(
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .weight(1f, false)
                    .accessibilityId("game_detail_nav_status_label"),
                text = data?.statusLabel ?: "",
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = fontSemiBold.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 12.sp
                )
            )
            // Team 2's group mirrors team 1's, with the score first and the logo last, so both
            // logos sit at the outer edges.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The same null-or-blank rule as team 1 applies, so a missing score removes the
                // slot and its 7dp end padding.
                if (!data?.team2Score.isNullOrBlank()) {
                    Text(
                        modifier = Modifier
                            .accessibilityId("game_detail_nav_team_2_score_label")
                            .padding(end = 7.dp)
                            .width(38.dp),
                        text = data?.team2Score ?: "",
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = fontSemiBold.copy(
                            color = colorConfig.mainTextColor,
                            fontSize = 20.sp
                        )
                    )
                }
                ImageFromUrl(
                    modifier = Modifier
                        .accessibilityId("game_detail_nav_home_team_2_image")
                        .size(32.dp),
                    data = data?.team2Logo ?: "",
                )
            }
        }
    }
}
