/*
 * Renders a featured game as a card: an outer rounded, bordered column painted with the card
 * gradient, holding an inner padded column and, optionally, a button row. The inner column stacks
 * status and date, an optional score line, the two team logos with a symbol between them, and the
 * sponsor and broadcast text. Parameters flow straight into these child composables, with nullable
 * text turned into empty strings first. Button clicks are passed on unchanged through
 * onButtonClicked.
 */
package com.evdera.sportsCore.utils.designSystem.components.game

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp

import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.utils.immutableList.ImmutableList

@Composable
fun SportsFeaturedGame(
    modifier: Modifier = Modifier,
    mode: GameRowMode? = GameRowMode.Upcoming,
    seasonType: String = "",
    dateTime: String? = null,
    leftLogoUrl: String,
    rightLogoUrl: String,
    sponsorName: String?,
    broadcasters: String,
    leftScore: String? = null,
    liveTimeStatus: String? = null,
    rightScore: String? = null,
    gameSymbol: String? = "vs",
    buttonLabelsRes: ImmutableList<Int>? = null,
    onButtonClicked: (Int) -> Unit = {}
) {
    val variables = DesignSystem.config.variables
    val colors = DesignSystem.config.colors
    // Padding comes before border, so the border is drawn inside the outer margin. Clipping comes
    // before drawBehind, so the gradient is cut to the same rounded shape as the border.
    Column(
        modifier = modifier
            .padding(horizontal = variables.space16, vertical = variables.space12)
            .border(
                1.dp,
                colors.outlineDivider,
                shape = RoundedCornerShape(variables.radius16),
            )
            .clip(RoundedCornerShape(variables.radius16))
            .drawBehind {
                drawRect(brush = colors.cardGradient)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .padding(variables.space16)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            GameStatusDateTime(status = seasonType, dateTime = dateTime)
            // A null mode is also not Upcoming, so a null mode shows the score line too.
            if (mode != GameRowMode.Upcoming) {
                ScoreTime(
                    leftScore = leftScore ?: "",
                    liveTimeStatus = liveTimeStatus ?: "",
                    rightScore = rightScore ?: "",
                )
            }
            GameLogos(
                leftLogoUrl = leftLogoUrl,
                rightLogoUrl = rightLogoUrl,
                gameSymbol = gameSymbol.orEmpty(),
            )
            GameSponsorBroadcast(sponsor = sponsorName, broadcast = broadcasters)
        }
        // The divider and button row are left out when the list is null and also when it is empty.
        buttonLabelsRes?.let { buttons ->
            if (buttons.isNotEmpty()) {
                // The divider is 1dp tall and runs the full width; at a density of 2, that is a
                // 2px strip along the top.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .drawBehind {
                            // 1dp divider line along the top edge
                            drawRect(
                                color = colors.outlineDivider,
                                size = Size(size.width, 1.dp.toPx())
                            )
                        },
                ) {
                    ButtonRow(labelsRes = buttons, onClicked = onButtonClicked)
                }
            }
        }
    }
}
