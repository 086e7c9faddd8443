/*
 * Jetpack Compose pieces for a player detail screen, all styled from DesignSystem.config spacing,
 * colors and font styles. PlayerDsDetail stacks the name, the number and position label and a
 * clipped 240dp image, then, if there are stats, a row of the private Stat cells with a divider
 * between neighbours. PlayerHorizontalLineInfo draws a label and value row over a bottom rule, and
 * PlayerHorizontalSocials shows up to two tinted clickable icons. Apart from remembered draw
 * lambdas the functions hold no state; everything comes in through parameters.
 */
package com.evdera.sportsCore.utils.designSystem.components.playerDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.utils.immutableList.ImmutableList
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl

/**
 * Shows the stats row only when stats is non-null and non-empty, so both null and an empty list
 * leave just the name, label and image.
 */
@Composable
fun PlayerDsDetail(
    modifier: Modifier = Modifier,
    name: String,
    numberPositionLabel: String,
    imageUrl: String,
    stats: ImmutableList<PlayerStat>? = null,
) {
    val designSystem = DesignSystem.config
    val variables = designSystem.variables
    val colors = designSystem.colors
    val textStyle = designSystem.fontStyle
    // The caller's modifier is applied first through then, so the vertical padding and full width
    // are added after whatever the caller set.
    Column(
        modifier = modifier.then(Modifier.padding(vertical = variables.space12).fillMaxWidth()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Player name
        Text(
            modifier = Modifier.padding(vertical = 2.dp),
            text = name,
            style = textStyle.textStyleExtraBold.copy(
                color = colors.fontPrimary,
                fontSize = variables.fontSizesFontSize24,
            ),
        )

        // Player number and position
        Text(
            modifier = Modifier.padding(vertical = 2.dp),
            text = numberPositionLabel,
            style = textStyle.textStyleSemiBold.copy(
                color = colors.fontSecondary,
                fontSize = variables.fontSizesFontSize12,
            ),
        )

        // Player image
        ImageFromUrl(
            modifier = Modifier
                .padding(vertical = variables.space12)
                .clip(RoundedCornerShape(variables.radius8))
                .size(240.dp),
            data = imageUrl,
            contentScale = ContentScale.FillHeight,
        )

        // Stats
        if (!stats.isNullOrEmpty()) {
            // Each stat gets weight 1f, so the row width is split equally: with three stats each
            // cell takes a third.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                // The first stat gets no divider, so with three stats dividers are drawn on the
                // left of the second and third only, which puts them between cells. Each name is
                // resolved from its string resource during composition.
                stats.forEachIndexed { index, stat ->
                    Stat(
                        modifier = Modifier.weight(1f),
                        name = stringResource(stat.nameStringRes),
                        value = stat.statValue,
                        showDivider = index != 0,
                    )
                }
            }
        }
    }
}

/**
 * The label takes a fixed nameWidth (112dp by default), and the value fills the rest through its
 * weight. Both texts stay on one line and end in an ellipsis when too long.
 */
@Composable
fun PlayerHorizontalLineInfo(
    modifier: Modifier = Modifier,
    name: String,
    value: String,
    nameWidth: Dp = 112.dp,
) {
    val designSystem = DesignSystem.config
    val variables = designSystem.variables
    val colors = designSystem.colors
    val textStyles = designSystem.fontStyle

    // Extracting drawScope to remember
    val drawBottomLine: DrawScope.() -> Unit = remember(variables, colors) {
        {
            // The thickness is turned into pixels with this DrawScope's density, and the rect ends
            // at the bottom edge. For example, with border1 at 2px and a 50px row, it covers y 48
            // to 50. The lambda is only rebuilt when variables or colors change.
            val px = variables.border1.toPx()
            drawRect(
                color = colors.outlineDivider,
                topLeft = Offset(0f, size.height - px), // px up from the bottom edge
                size = Size(size.width, px), // Full width, border-thick line
            )
        }
    }
    // drawBehind comes before the padding, so the line spans the full padded bounds. The bottom
    // padding of space12 plus border1 keeps the texts space12 clear of the line.
    Row(
        modifier = modifier
            .drawBehind(drawBottomLine)
            .padding(bottom = variables.space12 + variables.border1),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed width keeps values aligned across stacked rows even when the label text is
        // short.
        Text(
            modifier = Modifier
                .width(nameWidth)
                .padding(vertical = 5.dp),
            text = name,
            style = textStyles.textStyleNormal.copy(color = colors.fontSecondary, fontSize = variables.fontSizesFontSize14),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(
            modifier = Modifier.padding(vertical = 5.dp).weight(1f),
            text = value,
            style = textStyles.textStyleSemiBold.copy(color = colors.fontSecondary, fontSize = variables.fontSizesFontSize14),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Each icon appears only when its flag is true; with both false the Row is empty but keeps its
 * bottom padding. The click handlers default to doing nothing.
 */
@Composable
fun PlayerHorizontalSocials(
    modifier: Modifier = Modifier,
    showXIcon: Boolean,
    showInstagramIcon: Boolean,
    onXClicked: () -> Unit = {},
    onInstagramClicked: () -> Unit = {},
) {
    val designSystem = DesignSystem.config
    val variables = designSystem.variables
    val colors = designSystem.colors
    // spacedBy adds space16 only between visible icons, so a single icon gets no extra gap.
    Row(
        modifier = modifier
            .padding(bottom = variables.space12 + variables.border1),
        horizontalArrangement = Arrangement.spacedBy(variables.space16),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showXIcon) {
            // Here the data is a drawable resource id, tinted with iconPrimary so the icon follows
            // the theme colors.
            ImageFromUrl(
                data = R.drawable.core_ic_x_logo,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .size(24.dp)
                    .baseClickable(onXClicked),
                colorFilter = ColorFilter.tint(color = colors.iconPrimary),
            )
        }
        // Same size, tint and scaling as the X icon, so the two match when both are shown.
        if (showInstagramIcon) {
            ImageFromUrl(
                modifier = Modifier
                    .size(24.dp)
                    .baseClickable(onInstagramClicked),
                data = R.drawable.core_ic_instagram_black,
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(color = colors.iconPrimary),
            )
        }
    }
}

/**
 * A centred stat cell for PlayerDsDetail, with the name in small semi-bold text above a large
 * extra-bold value.
 */
@Composable
private fun Stat(
    modifier: Modifier = Modifier,
    name: String,
    value: String,
    showDivider: Boolean,
) {
    val designSystem = DesignSystem.config
    val variables = designSystem.variables
    val colors = designSystem.colors
    val textStyles = designSystem.fontStyle

    // Extracting drawScope to remember
    val drawLeftDivider: DrawScope.() -> Unit = remember(showDivider, colors) {
        {
            // The check runs at draw time inside a lambda remembered on showDivider and colors, so
            // a cell with showDivider false draws nothing. The 1dp line straddles the left edge
            // and is inset 5dp top and bottom. For example, at density 2 on a 100px tall cell, it
            // covers x -1 to 1 and y 10 to 90.
            if (showDivider) {
                val insetPx = 5.dp.toPx()
                val lineWidthPx = 1.dp.toPx()
                drawRect(
                    color = colors.outlineDivider,
                    topLeft = Offset(-lineWidthPx / 2, insetPx), // Centered on the left edge, inset from the top
                    size = Size(lineWidthPx, size.height - insetPx * 2), // 1dp wide, inset at top and bottom
                )
            }
        }
    }
    // drawBehind comes before the 7dp bottom padding, so the divider's height includes that
    // padding.
    Column(
        modifier = modifier
            .drawBehind(drawLeftDivider)
            .padding(bottom = 7.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Stat name
        Text(
            modifier = Modifier.padding(vertical = 5.dp),
            text = name,
            style = textStyles.textStyleSemiBold.copy(color = colors.fontSecondary, fontSize = variables.fontSizesFontSize12),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // Stat value
        Text(
            modifier = Modifier.padding(top = 7.dp),
            text = value,
            style = textStyles.textStyleExtraBold.copy(color = colors.fontPrimary, fontSize = variables.fontSizesFontSize24),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
