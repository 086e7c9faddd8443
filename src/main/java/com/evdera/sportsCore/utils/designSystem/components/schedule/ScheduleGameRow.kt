/*
 * Draws one game as a rounded schedule card: a competition label, two team logos around a date,
 * time or status label, an optional score row, optional sponsor and broadcaster lines, and an
 * optional button row under a divider line. SportsScheduleGame reads spacing, colors and fonts
 * from DesignSystem.config and builds the card's border and fill from useGradientColor. It hands
 * the logo row to ScheduleGameLogos and passes button clicks to onButtonClicked through
 * SportButtonRow. Each part beyond the label and logos appears only when its inputs call for it.
 */
package com.evdera.sportsCore.utils.designSystem.components.schedule

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButtonType
import com.evdera.sportsCore.ui.scheduleDS.SportButtonRow
import com.evdera.sportsCore.utils.designSystem.components.game.GameRowMode
import com.evdera.sportsCore.utils.immutableList.ImmutableList
import com.evdera.sportscore.R

/**
 * Builds the whole card. mode picks whether scores are shown, blank strings hide the sponsor and
 * broadcaster lines, and a null or empty buttons list drops the divider and the button row.
 */
@Composable
fun SportsScheduleGame(
    modifier: Modifier = Modifier,
    mode: GameRowMode = GameRowMode.Upcoming,
    competitionType: String,
    dateTimeStatus: String,
    leftLogoUrl: String,
    rightLogoUrl: String,
    sponsorName:String? = null,
    broadcasters:String,
    leftScore:String? = null,
    rightScore:String? = null,
    buttons: ImmutableList<VstScheduleButtonType>? = null,
    onButtonClicked: (VstScheduleButtonType) -> Unit = {},
    useGradientColor: Boolean = false,
) {
    // Every size, color and text style below comes from this config, so the card changes with the
    // design system and not with local constants.
    val config = DesignSystem.config
    val variables = config.variables
    val colors = config.colors
    val fontStyle = config.fontStyle

    val cardShape = RoundedCornerShape(variables.radius16)

    // The border is used only in gradient mode. It uses the same shape as the clip, so the
    // one-pixel-wide outline follows the rounded corners.
    val cardBorder = if (useGradientColor) {
        Modifier.border(1.dp, colors.outlineDivider, cardShape)
    } else {
        Modifier
    }

    // Gradient mode paints colors.cardGradient across the whole card, and any other case paints
    // the flat cardPrimary color. drawBehind keeps either fill under the child content.
    val backgroundFill = if (useGradientColor) {
        Modifier.drawBehind {
            drawRect(
                brush = colors.cardGradient,
                size = size
            )
        }
    } else {
        Modifier.drawBehind {
            drawRect(
                color = colors.cardPrimary,
                size = size
            )
        }
    }

    // Modifier order matters here. The outer padding acts as a margin outside the card. The border
    // comes next, and the clip then rounds the background drawn after it. If the fill were placed
    // before the clip, its corners would stay square.
    Column(
        modifier = modifier
            .padding(horizontal = variables.space16, vertical = variables.space12)
            .then(cardBorder)
            .clip(cardShape)
            .then(backgroundFill),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // This inner column holds the padded text and logo content. The button row sits outside
        // it, so the divider and buttons span the card's full width without this padding.
        Column(
            modifier =  Modifier
                .padding(variables.space16)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //competition
            Text(
                text = competitionType,
                modifier = Modifier
                    .padding(bottom = variables.space8)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = fontStyle.textStyleSemiBold.copy(
                    color = colors.fontPrimary, fontSize = variables.fontSizesFontSize12
                )
            )

            // The logos and the status label share one row, with the label taking the space
            // between the two logos.
            ScheduleGameLogos(
                leftLogoUrl = leftLogoUrl,
                rightLogoUrl = rightLogoUrl,
                dateTimeStatusLabel = dateTimeStatus
            )

            // Any mode other than Upcoming shows the score row. A null score becomes an empty
            // string, so the fixed-width slot still holds its place and the other score stays
            // aligned.
            if (mode != GameRowMode.Upcoming) {

                // The fixed 31dp height keeps the card the same height whatever the score text is,
                // even when both scores are empty.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(31.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Left score
                    Text(
                        modifier = Modifier.width(variables.width64),
                        text = leftScore?:"",
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = fontStyle.textStyleExtraBold.copy(
                            color = colors.fontPrimary,
                            fontSize = variables.fontSizesFontSize24
                        )
                    )

                    // Right score
                    Text(
                        modifier = Modifier.width(variables.width64),
                        text = rightScore?:"",
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = fontStyle.textStyleExtraBold.copy(
                            color = colors.fontPrimary,
                            fontSize = variables.fontSizesFontSize24
                        )
                    )
                }
            }

            // Elvis binds tighter than ||, so a null sponsor counts as false here. For example,
            // sponsorName = null with broadcasters = "" skips the whole block, including its top
            // padding, and leaves no empty gap.
            if (sponsorName?.isNotBlank()?:false || broadcasters.isNotBlank()) {
                Column(
                    modifier = Modifier
                        .padding(top = variables.space8)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The sponsor line joins the localized "presented by" text and the name with
                    // one space. It is cut to one line with an ellipsis.
                    if (sponsorName?.isNotBlank()?:false) {
                        Text(
                            text = stringResource(R.string.core_Presented_by) +" "+ sponsorName,
                            modifier = Modifier
                                .padding(
                                    top = 2.dp
                                )
                                .fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = fontStyle.textStyleNormal.copy(
                                color = colors.fontPrimary,
                                fontSize = variables.fontSizesFontSize12
                            )
                        )
                    }

                    // The broadcasters string is shown as given, on a single ellipsized line under
                    // the sponsor line.
                    if (broadcasters.isNotBlank()) {
                        Text(
                            text = broadcasters,
                            modifier = Modifier
                                .padding(
                                    top = 2.dp
                                )
                                .fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = fontStyle.textStyleNormal.copy(
                                color = colors.fontPrimary,
                                fontSize = variables.fontSizesFontSize12
                            )
                        )
                    }
                }
            }
        }

        // The divider and the buttons appear only when the list has at least one entry, so a card
        // with no actions ends at the content column.
        if (!buttons.isNullOrEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // This draws only a one-dp strip across the top edge of the box, which
                        // acts as a divider. The height is turned into pixels for the current
                        // density, and the width follows the box.
                        drawRect(
                            color = colors.outlineDivider,
                            size = Size(size.width, 1.dp.toPx())
                        )
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The button list and the click callback are passed on unchanged. Every click
                // reaches the caller with the VstScheduleButtonType that was tapped.
                SportButtonRow(
                    buttons = buttons,
                    onClicked = onButtonClicked
                )
            }
        }


    }
}

/**
 * Lays out a full-width row. Two fixed-size logos sit at the ends, and the label between them
 * takes whatever width is left.
 */
@Composable
fun ScheduleGameLogos(
    modifier: Modifier = Modifier,
    leftLogoUrl: String,
    rightLogoUrl: String,
    dateTimeStatusLabel: String,
) {
    val config = DesignSystem.config
    val variables = config.variables
    val colors = config.colors
    val fontStyle = config.fontStyle

    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image requests need an Android context, which comes from the current composition.
        val context = LocalContext.current
        // The left logo loads from its URL without blocking, with a crossfade, into a 60dp square.
        // FillHeight scales the image to the square's height.
        Image(painter = rememberAsyncImagePainter(
            ImageRequest.Builder(context).data(leftLogoUrl).crossfade(true).build()
        ),
            contentDescription = "Team Logo",
            modifier = Modifier.size(60.dp),
            contentScale = ContentScale.FillHeight
        )

        // weight(1f) gives the label all the width between the logos. The label has no line limit,
        // so long text wraps and makes the row taller instead of pushing the logos aside.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = variables.space4),
            text = dateTimeStatusLabel,
            textAlign = TextAlign.Center,
            style = fontStyle.textStyleSemiBold.copy(
                color = colors.fontPrimary, fontSize = variables.fontSizesFontSize14, lineHeight = 18.9.sp
            )
        )

        // The right logo uses the same request, size and scaling as the left one, so the two logos
        // stay balanced.
        Image(painter = rememberAsyncImagePainter(
            ImageRequest.Builder(context).data(rightLogoUrl).crossfade(true).build()
        ),
            contentDescription = "Team Logo",
            modifier = Modifier.size(60.dp),
            contentScale = ContentScale.FillHeight
        )
    }
}
