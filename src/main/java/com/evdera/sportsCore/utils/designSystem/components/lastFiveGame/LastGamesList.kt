/*
 * Renders a "latest game" panel. MlsLatestGame paints a background and shows a team-logo header.
 * Below it, it shows either one MlsLastGame row per entry in data.games or a single message when
 * that list is empty. Each MlsLastGame puts the date, two team logos around a "VS" label and the
 * opponent name on the left, with the result and score in a fixed-width block on the right.
 * MlsLatestGame decides which rows get a trailing divider, so the last row is drawn without one.
 * Colors, spacing and text styles all come from DesignSystem.config, read at each composition.
 */
package com.evdera.sportsCore.utils.designSystem.components.lastFiveGame

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.utils.designSystem.components.ContentLarge
import com.evdera.sportsCore.utils.designSystem.components.ContentSportsLogo
import com.evdera.sportscore.R

@Composable
fun MlsLatestGame(
    modifier: Modifier = Modifier,
    data: LastGamesData,
) {
    val config = DesignSystem.config
    val colors = config.colors
    val variables = config.variables
    val fontStyle = config.fontStyle

    // The caller's modifier comes before drawBehind, so if it adds padding the background only
    // fills the area inside that padding.
    Column(
        modifier = Modifier
            .then(modifier)
            .drawBehind { drawRect(colors.screenBackgroundPrimaryAlt) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header reuses the team-logo component, but it passes the localized "latest game"
        // label as its name text.
        ContentSportsLogo(
            teamLogoUrl = data.teamLogo,
            teamName = stringResource(id = R.string.core_latest_game)
        )
        Column(
            modifier = Modifier
                .padding(
                    horizontal = variables.sideMargins,
                    vertical = variables.space12
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty games list shows the no-games message instead of rows; the header above is
            // shown in both cases.
            val dataVisible = data.games.isNotEmpty()
            if (dataVisible) {
                data.games.forEachIndexed { index, item ->
                    val showSeparator = index != data.games.lastIndex
                    MlsLastGame(
                        game = item,
                        showSeparator = showSeparator
                    )
                }
            } else {
                ContentLarge(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.core_No_Games_Played)
                )

            }
        }
    }
}

@Composable
fun MlsLastGame(
    modifier: Modifier = Modifier,
    game: LastGame,
    showSeparator: Boolean,
) {
    val config = DesignSystem.config
    val variables = config.variables
    val colors = config.colors
    val fontStyle = config.fontStyle

    // As in the panel, the caller's modifier comes first in the chain, so anything it adds is
    // applied before this column's own layout.
    Column(
        modifier = Modifier.then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this group the width left after the 58dp details block. A long
            // opponent name is therefore ellipsized inside this group instead of taking space from
            // the result and score.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Padding comes before width, so the date gets a full 56dp of its own, centered
                // and cut to one line, plus the space8 gap on its right. This keeps the logos
                // starting at the same place in every row.
                Text(
                    modifier = Modifier
                        .padding(end = variables.space8)
                        .width(56.dp),
                    text = game.date,
                    lineHeight = 21.sp,
                    style = fontStyle.textStyleNormal.copy(
                        color = colors.fontPrimary
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The remembered painter loads the left logo URL asynchronously. The Image's size
                // is fixed, so the row keeps its layout while the logo loads.
                val lTeamPainter = rememberAsyncImagePainter(
                    model = game.lTeamLogoUrl
                )

                Image(
                    painter = lTeamPainter,
                    modifier = Modifier
                        .padding(end = variables.space8)
                        .size(28.dp),
                    contentDescription = "team logo",
                    contentScale = ContentScale.FillHeight
                )
                Text(
                    modifier = Modifier.padding(end = variables.space8),
                    text = "VS",
                    lineHeight = 21.sp,
                    style = fontStyle.textStyleNormal.copy(
                        color = colors.fontPrimary
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The right-hand logo loads the same way. Both images are fixed to 28dp and scaled
                // to fill that height.
                val rTeamPainter = rememberAsyncImagePainter(
                    model = game.rTeamLogoUrl
                )
                Image(
                    painter = rTeamPainter,
                    modifier = Modifier
                        .padding(end = variables.space8)
                        .size(28.dp),
                    contentDescription = "team logo",
                    contentScale = ContentScale.FillHeight
                )
                // This text has no fixed width, so it takes the space the date, logos and "VS"
                // leave in the weighted group. It ends in an ellipsis when that space runs out.
                Text(
                    modifier = Modifier.padding(end = variables.space8),
                    text = game.opponentName,
                    lineHeight = 21.sp,
                    style = fontStyle.textStyleNormal.copy(
                        color = colors.fontPrimary
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            //Game Details
            Row(
                modifier = Modifier.width(58.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Result and score share a fixed 58dp width with SpaceAround, so this block lines
                // up across rows whatever the text length. Both use the semi-bold style.
                Text(
                    modifier = Modifier,
                    text = game.result,
                    lineHeight = 21.sp,
                    style = fontStyle.textStyleSemiBold.copy(
                        color = colors.fontPrimary
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    modifier = Modifier,
                    text = game.score,
                    lineHeight = 21.sp,
                    style = fontStyle.textStyleSemiBold.copy(
                        color = colors.fontPrimary
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // The divider is 1dp tall with space8 above and below. Because drawBehind follows height
        // in the chain, only the 1dp line is painted and the padding stays clear.
        if (showSeparator) {
            Box(
                Modifier
                    .padding(
                        vertical = variables.space8,
                        horizontal = 0.dp
                    )
                    .fillMaxWidth()
                    .height(1.dp)
                    .drawBehind { drawRect(colors.outlineDivider) }
            )
        }
    }
}
