/*
 * Renders a roster card for one player, with a square photo loaded from a URL above a fixed-height
 * block showing the name, position and number. Spacing, radii, colors, font sizes and text styles
 * all come from DesignSystem.config. The caller's modifier is applied before the card's own
 * padding, clipping and background, so any size the caller sets covers the whole card, including
 * its outer padding.
 */
package com.evdera.sportsCore.utils.designSystem.components.roster

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.evdera.designSystem.DesignSystem

@Composable
fun Player(
    modifier: Modifier = Modifier,
    imageUrl: String,
    name: String,
    position: String,
    number: String,
) {

    val config = DesignSystem.config
    val variables = config.variables
    val colorPalette = config.colors
    val typography = config.fontStyle

    // Padding comes before clip, so the vertical space8 is a transparent gap outside the rounded
    // shape. The clip then applies to the background fill and to both child columns.
    val cardModifier = modifier
        .then(
            other = Modifier
                .padding(vertical = variables.space8)
                .clip(shape = RoundedCornerShape(size = variables.radius8))
                .drawBehind {
                    // Fills the full card bounds. The clip above is what turns this plain
                    // rectangle into a rounded background.
                    drawRect(color = colorPalette.cardPrimary)
                }
        )

    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Coil loads imageUrl and crossfades it in. Because matchHeightConstraintsFirst is false,
        // the width is resolved first, which makes the box a square as wide as the card.
        // FillHeight then scales the picture to the square's height and keeps its aspect ratio.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .crossfade(true)
                    .build()
            ),
            contentDescription = "$name player image",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio = 1f, matchHeightConstraintsFirst = false),
            contentScale = ContentScale.FillHeight
        )

        // PlayerText.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = variables.height60)
                .padding(all = variables.space8),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Because the block height is fixed, a long name cannot grow the card. autoSize steps
            // the font down from fontSizesFontSize14 toward 10.sp to fit one line, and the name is
            // ellipsized only if it still overflows.
            BasicText(
                text = name,
                style = typography.textStyleSemiBold
                    .copy(
                        color = colorPalette.fontHighlightPrimary,
                        fontSize = variables.fontSizesFontSize14
                    ),
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 10.sp,
                    maxFontSize = variables.fontSizesFontSize14
                )
            )
            // The two paddings add up to 3dp above the row and 1dp below it. The 4dp horizontal
            // inset lines the row up with the name.
            Row (
                modifier = Modifier
                    .padding(top = 2.dp)
                    .padding(horizontal = 4.dp, vertical = 1.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives this text only the width left after the unweighted number is
                // measured, so a long position is ellipsized while the number stays whole.
                Text(
                    text = position,
                    modifier = Modifier
                        .weight(weight = 1f),
                    style = typography.textStyleNormal
                        .copy(
                            color = colorPalette.fontPrimary,
                            fontSize = variables.fontSizesFontSize12
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // There is no maxLines or overflow here, so a long number keeps its full text and
                // wraps instead of being cut.
                Text(
                    text = number,
                    modifier = Modifier,
                    style = typography.textStyleExtraBold
                        .copy(
                            color = colorPalette.fontPrimary,
                            fontSize = variables.fontSizesFontSize16
                        )
                )
            }
        }
    }
}
