/*
 * Draws a head-to-head statistics card for two teams. GameStats resolves the title's string
 * resource from a GameStatsData and passes everything to StatsGameHeadToHead. StatsGameHeadToHead
 * draws the card: a header with two logos around the title and an optional results row, then one
 * StatSlider per stat. Each StatSlider shows the left value, the category name and the right value
 * above a two-coloured bar. The bar's split point is animated from the left fraction. Colours,
 * spacing and fonts are read from DesignSystem.config each time these functions compose.
 */
package com.evdera.sportsCore.utils.designSystem.components.gameStats

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.rememberAsyncImagePainter

import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.utils.immutableList.ImmutableList

@Composable
fun GameStats(
    modifier: Modifier = Modifier,
    data: GameStatsData,
) {
    // The header text is resolved with stringResource during composition, so it comes from the
    // current Compose resources. Only the resource id is stored in GameStatsData.
    StatsGameHeadToHead(
        modifier = modifier,
        showResults = data.showResults,
        statHeaderName = stringResource(data.statHeaderNameRes),
        lTeamLogoUrl = data.lTeamLogoUrl,
        lTeamResult = data.lTeamResult,
        rTeamLogoUrl = data.rTeamLogoUrl,
        rTeamResult = data.rTeamResult,
        stats = data.stats,
    )
}

/**
 * Takes already-resolved strings, so it can be called without a GameStatsData. lTeamResult and
 * rTeamResult default to empty and are displayed only when showResults is true.
 */
@Composable
fun StatsGameHeadToHead(
    modifier: Modifier = Modifier,
    showResults: Boolean = false,
    statHeaderName: String,
    lTeamLogoUrl: String,
    lTeamResult: String = "",
    rTeamLogoUrl: String,
    rTeamResult: String = "",
    stats: ImmutableList<GameStatsSliderData>,
) {
    val variables = DesignSystem.config.variables
    val colors = DesignSystem.config.colors

    // Modifier order matters. The first drawBehind fills the whole area, margins included, with
    // the screen backdrop. The first padding then insets by the side margins and space12. The clip
    // rounds what follows, so the second drawBehind paints the card colour only inside the
    // rounded, inset area. The last padding is the card's inner spacing. Reordering these steps
    // would let the card colour spill into the margins or lose the rounded corners.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .drawBehind {
                drawRect(colors.screenBackgroundPrimaryAlt)
            }
            .padding(
                horizontal = variables.sideMargins,
                vertical = variables.space12,
            )
            .clip(RoundedCornerShape(variables.radius8))
            .drawBehind {
                drawRect(colors.cardPrimaryAlt)
            }
            .padding(
                horizontal = variables.space16,
                vertical = variables.space20,
            )
    ) {
        // The header spans the full content width so its Row can push the logos to the card's
        // inner edges.
        StatsHeader(
            modifier = Modifier
                .fillMaxWidth(),
            showResults = showResults,
            statHeaderName = statHeaderName,
            lTeamLogoUrl = lTeamLogoUrl,
            lTeamResult = lTeamResult,
            rTeamLogoUrl = rTeamLogoUrl,
            rTeamResult = rTeamResult,
        )

        // One slider is emitted per stat, in list order, each 20-unit spaced from the element
        // above. An empty list leaves only the header. Only the left fraction is passed on, and
        // the right bar takes whatever width remains.
        stats.forEach {
            StatSlider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = variables.space20),
                categoryName = stringResource(it.statNameRes),
                lColor = it.homeColor,
                lValueToDisplay = it.leftValueToDisplay,
                lValuePercentage = it.leftPercentVale,
                rColor = it.awayColor,
                rValueToDisplay = it.rightValueToDisplay,
            )
        }
    }
}

/**
 * Stacks a single-line row of labels over the coloured bar. lValuePercentage is a fraction where
 * 1f means the left side fills the bar and 0f means it is empty.
 */
@Composable
private fun StatSlider(
    modifier: Modifier,
    categoryName: String,
    lColor: Color,
    lValueToDisplay: String,
    lValuePercentage: Float,
    rColor: Color,
    rValueToDisplay: String,
) {
    val variables = DesignSystem.config.variables
    val colors = DesignSystem.config.colors
    val fontStyle = DesignSystem.config.fontStyle

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // SpaceBetween pins the two values to the edges. The category name sits in the remaining
        // space and is exactly centred only when both values have equal width. The 3.dp bottom
        // padding separates the text from the bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 3.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = lValueToDisplay,
                style = fontStyle.textStyleExtraBold.copy(
                    color = colors.fontPrimary,
                    fontSize = variables.fontSizesFontSize14,
                ),
                lineHeight = 19.6.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The category uses the normal weight at size 12 so it reads as a label next to the
            // extra-bold size-14 values.
            Text(
                text = categoryName,
                style = fontStyle.textStyleNormal.copy(
                    color = colors.fontPrimary,
                    fontSize = variables.fontSizesFontSize12,
                ),
                lineHeight = 19.8.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = rValueToDisplay,
                style = fontStyle.textStyleExtraBold.copy(
                    color = colors.fontPrimary,
                    fontSize = variables.fontSizesFontSize14,
                ),
                lineHeight = 19.6.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // A fresh Modifier is passed here; Slider applies its own full width and 8.dp height.
        Slider(
            modifier = Modifier,
            lColor = lColor,
            rColor = rColor,
            lValue = lValuePercentage,
        )
    }
}

@Composable
private fun Slider(
    modifier: Modifier,
    lColor: Color,
    rColor: Color,
    lValue: Float,
) {

    val variables = DesignSystem.config.variables

    // On first composition the state starts at lValue with no animation. Later changes to lValue
    // animate with a non-bouncy medium spring, so the bar does not overshoot its target while
    // moving.
    val animatedLeftValuePercent by animateFloatAsState(
        targetValue = lValue,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessMedium),
        label = "",
    )

    // Left width is the bar width times the fraction, minus half the gap. For a 300px bar, a 4px
    // gap and a fraction of 0.6, the left rect is 300*0.6-2 = 178px. The right rect then starts at
    // 182px and is 300-178-4 = 118px wide, so the total is 300px.
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(8.dp),
        onDraw = {
            val centralSpace = variables.space4.toPx()
            val radius = variables.radius8.toPx()
            val lSectionWidth = if (animatedLeftValuePercent == 1f) {
                // At exactly 1f the left rect takes the full width. The right width is 300-300-4 =
                // -4, which the coerceAtLeast clamps to 0, so nothing is drawn on the right.
                size.width
            } else if(animatedLeftValuePercent == 0f) {
                // At exactly 0f the left rect is empty. The right rect still starts after the gap,
                // so in the example it covers 4px to 300px.
                0f
            } else {
                (size.width * animatedLeftValuePercent) - (centralSpace / 2)
            }

            drawRoundRect(
                color = lColor,
                topLeft = Offset(0f, 0f),
                size = Size(lSectionWidth, size.height),
                cornerRadius = CornerRadius(radius, radius),
            )

            drawRoundRect(
                color = rColor,
                topLeft = Offset(lSectionWidth + centralSpace, 0f),
                size = Size((size.width - lSectionWidth - centralSpace).coerceAtLeast(0f), size.height),
                cornerRadius = CornerRadius(radius, radius),
            )
        }
    )
}

/**
 * Lays out a logo, title, logo row, with an optional results row beneath it.
 */
@Composable
private fun StatsHeader(
    modifier: Modifier = Modifier,
    showResults: Boolean = false,
    statHeaderName: String,
    lTeamLogoUrl: String,
    lTeamResult: String = "",
    rTeamLogoUrl: String,
    rTeamResult: String = "",
) {
    val variables = DesignSystem.config.variables
    val colors = DesignSystem.config.colors
    val fontStyle = DesignSystem.config.fontStyle


    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Row (
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The outer horizontal padding adds 4 units outside a fixed 40.dp box. The inner
            // padding shrinks the drawn logo inside that box, and Fit keeps its aspect ratio.
            // rememberAsyncImagePainter loads the URL asynchronously through Coil.
            Image(
                painter = rememberAsyncImagePainter(lTeamLogoUrl),
                contentDescription = "Team Logo",
                modifier = Modifier
                    .padding(horizontal = variables.space4)
                    .size(40.dp)
                    .padding(horizontal = 6.1.dp, vertical = 2.5.dp),
                contentScale = ContentScale.Fit
            )

            Text(
                text = statHeaderName,
                style = fontStyle.textStyleBold.copy(
                    color = colors.fontPrimary,
                    fontSize = variables.fontSizesFontSize16,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.4.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Image(
                painter = rememberAsyncImagePainter(rTeamLogoUrl),
                contentDescription = "Team Logo",
                modifier = Modifier
                    .padding(horizontal = variables.space4)
                    .size(40.dp)
                    .padding(horizontal = 6.1.dp, vertical = 2.5.dp),
                contentScale = ContentScale.Fit
            )
        }

        // Each result is fixed at 48.dp with centred text. SpaceBetween pins the two results to
        // the edges. A logo column is 4+40+4 = 48 units wide if space4 equals 4.dp, which lines
        // each result up under its logo.
        if (showResults) {
            Row(
                modifier = Modifier
                    .padding(top = variables.space4)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = lTeamResult,
                    modifier = Modifier
                        .width(48.dp),
                    style = fontStyle.textStyleNormal.copy(
                        color = colors.fontPrimary,
                        fontSize = variables.fontSizesFontSize12,
                        textAlign = TextAlign.Center,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                Text(
                    text = rTeamResult,
                    modifier = Modifier
                        .width(48.dp),
                    style = fontStyle.textStyleNormal.copy(
                        color = colors.fontPrimary,
                        fontSize = variables.fontSizesFontSize12,
                        textAlign = TextAlign.Center,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
