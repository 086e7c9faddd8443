/*
 * Stateless Compose pieces for one game display: two team logos around a symbol in an outlined
 * oval, status and date lines, sponsor and broadcast lines, a row of text buttons, and a score row
 * with a center status. Each function reads sizes, colors and text styles from DesignSystem.config
 * when it composes, and none keeps state of its own. ButtonRow builds one Button per string
 * resource id and passes that id back through onClicked. The text sections skip blank values, so
 * missing data leaves no empty line.
 */
package com.evdera.sportsCore.utils.designSystem.components.game

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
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
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.utils.immutableList.ImmutableList
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.extensions.baseClickable

/**
 * SpaceBetween puts the two 120dp logo boxes at the row's edges with the oval centered between
 * them. The vertical padding is applied inside the 120dp size, so each image is drawn about
 * 104.2dp tall (120 − 2 × 7.9), and FillHeight scales it to that height while keeping its aspect
 * ratio. Both images share the same contentDescription.
 */
@Composable
fun GameLogos(
    modifier: Modifier = Modifier,
    leftLogoUrl: String,
    rightLogoUrl: String,
    gameSymbol: String,
) {
    val variables = DesignSystem.config.variables
    val colors = DesignSystem.config.colors
    val fontStyle = DesignSystem.config.fontStyle

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left Team Logo
        Image(
            painter = rememberAsyncImagePainter(leftLogoUrl),
            contentDescription = "Team Logo",
            modifier = Modifier
                .size(120.dp)
                .padding(vertical = 7.9.dp),
            contentScale = ContentScale.FillHeight
        )
        
        // Game symbol inside an outlined oval
        Box(
            modifier = Modifier
                .width(variables.width32)
                .height(variables.height32)
                .drawBehind {
                    drawOval(
                        color = colors.outlineHighlight,
                        style = Stroke(width = 1.dp.toPx())
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            // absoluteOffset shifts the drawn text up 1.5dp after layout without changing its
            // measured size, so the Box still centers it by its full bounds and only the glyphs
            // move.
            Text(
                text = gameSymbol,
                style = fontStyle.textStyleExtraBold.copy(
                    color = colors.fontPrimary,
                    fontSize = variables.fontSizesFontSize14
                ),
                modifier = Modifier.absoluteOffset(y = (-1.5).dp)
            )
        }
        
        // Right Team Logo
        Image(
            painter = rememberAsyncImagePainter(rightLogoUrl),
            contentDescription = "Team Logo",
            modifier = Modifier
                .size(120.dp)
                .padding(vertical = 7.9.dp),
            contentScale = ContentScale.FillHeight
        )
    }
}

/**
 * The status and date lines are independent: status shows only when not blank, and dateTime shows
 * only when it is non-null and not blank. If both are hidden, the Column still adds its space4
 * bottom padding.
 */
@Composable
fun GameStatusDateTime(
    modifier: Modifier = Modifier,
    status: String,
    dateTime: String? = null
) {
    val variables = DesignSystem.config.variables
    val colors = DesignSystem.config.colors
    val fontStyle = DesignSystem.config.fontStyle

    // The padding comes after the caller's modifier in the chain, so it is added inside whatever
    // size the caller sets.
    Column(
        modifier = modifier.padding(bottom = variables.space4),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Game Status
        if (status.isNotBlank()) {
            // The explicit lineHeight argument overrides any line height carried by the copied
            // text style.
            Text(
                text = status,
                style = fontStyle.textStyleSemiBold.copy(
                    color = colors.fontPrimary,
                    fontSize = variables.fontSizesFontSize12
                ),
                textAlign = TextAlign.Center,
                lineHeight = 19.6.sp,
                modifier = Modifier
                    .padding(vertical = 2.dp)
                    .fillMaxWidth(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        
        // Date/Time
        if (!dateTime.isNullOrBlank()) {
            // isNullOrBlank lets the compiler smart-cast dateTime to a non-null String in this
            // branch.
            Text(
                text = dateTime,
                style = fontStyle.textStyleSemiBold.copy(
                    color = colors.fontPrimary,
                    fontSize = variables.fontSizesFontSize16
                ),
                textAlign = TextAlign.Center,
                lineHeight = 22.4.sp,
                modifier = Modifier
                    .padding(vertical = 3.dp)
                    .fillMaxWidth(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * sponsor may be null and broadcast may not, but both lines are hidden when their value is blank.
 * Each line is limited to one line and ends with an ellipsis when it is too long.
 */
@Composable
fun GameSponsorBroadcast(
    modifier: Modifier = Modifier,
    sponsor: String?,
    broadcast: String
) {
    val variables = DesignSystem.config.variables
    val colors = DesignSystem.config.colors
    val fontStyle = DesignSystem.config.fontStyle

    Column(
        modifier = modifier.padding(bottom = variables.space4),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Sponsor/Presented by
        if (!sponsor.isNullOrBlank()) {
            // The localized prefix and the sponsor are joined with a single space, so sponsor "X"
            // shows as the resource text followed by " X".
            Text(
                text = stringResource(R.string.core_Presented_by) + " " + sponsor,
                style = fontStyle.textStyleNormal.copy(
                    color = colors.fontPrimary,
                    fontSize = variables.fontSizesFontSize12
                ),
                textAlign = TextAlign.Center,
                lineHeight = 19.8.sp,
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .fillMaxWidth(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        
        // Broadcast Info
        if (broadcast.isNotBlank()) {
            Text(
                text = broadcast,
                style = fontStyle.textStyleNormal.copy(
                    color = colors.fontPrimary,
                    fontSize = variables.fontSizesFontSize12
                ),
                textAlign = TextAlign.Center,
                lineHeight = 19.8.sp,
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .fillMaxWidth(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Every button gets weight 1f, so N labels split the width equally; with three labels each takes a
 * third. The weights use up the whole width, which leaves SpaceAround nothing to spread. onClicked
 * receives the label's resource id rather than its index, so duplicate ids cannot be told apart.
 */
@Composable
fun ButtonRow(
    modifier: Modifier = Modifier,
    labelsRes: ImmutableList<Int>,
    onClicked: (Int) -> Unit = {},
) {
    val variables = DesignSystem.config.variables
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = variables.space12),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // index != 0 limits separators to the gaps: for three labels, only the second and third
        // buttons draw one at their left edge. The click modifier wraps the whole weighted cell,
        // including its padding.
        labelsRes.forEachIndexed { index, labelRes ->
            Button(
                modifier = Modifier
                    .weight(1f)
                    .baseClickable(
                        action = { onClicked(labelRes) },
                    ),
                labelRes = labelRes,
                showSeparator = index != 0
            )
        }

    }
}

/**
 * Button is a Box holding one centered line of link-colored text, not a Material button. Its
 * modifier order decides the separator's extent.
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    labelRes: Int,
    showSeparator: Boolean = false,
) {
    val variables = DesignSystem.config.variables
    val colors = DesignSystem.config.colors
    val fontStyle = DesignSystem.config.fontStyle
    Box(
        modifier = modifier
            .drawBehind {
                // drawBehind sits before the padding, so size is the Box's full size; the
                // separator is a 1dp-wide rectangle from the top-left corner running the full
                // height.
                if (showSeparator) {
                    drawRect(
                        color = colors.outlineDivider,
                        size = Size(1.dp.toPx(), size.height),
                    )
                }
            }
            .padding(horizontal = variables.space4),
        contentAlignment = Alignment.Center
    ) {
        // fillMaxWidth fills the Box width minus space4 on each side. Here lineHeight is set
        // inside the style copy, not as a separate Text argument.
        Text(
            text = stringResource(id = labelRes),
            style = fontStyle.textStyleSemiBold.copy(
                color = colors.fontLink, fontSize = variables.fontSizesFontSmall,
                lineHeight = 21.sp
            ),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Both scores get a fixed width112 at the row's edges, while the center text keeps its natural
 * width. Only the left score also has a fixed 31dp height. The Row measures children that have no
 * weight in order, so a long center text leaves less width for the right score than its width112
 * request.
 */
@Composable
fun ScoreTime(
    modifier: Modifier = Modifier,
    leftScore: String,
    liveTimeStatus: String,
    rightScore: String 

) {
    val variables = DesignSystem.config.variables
    val colors = DesignSystem.config.colors
    val fontStyle = DesignSystem.config.fontStyle

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Left score
        Text(
            text = leftScore,
            style = fontStyle.textStyleExtraBold.copy(
                color = colors.fontPrimary,
                fontSize = variables.fontSizesFontSize24
            ),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .width(variables.width112)
                .height(31.dp)
        )

        // Time/Game status (center)
        Text(
            text = liveTimeStatus,
            style = fontStyle.textStyleBold.copy(
                color = colors.fontPrimary,
                fontSize = variables.fontSizesFontSize14
            ),
            textAlign = TextAlign.Center,
            modifier = Modifier
        )

        // Right score
        Text(
            text = rightScore,
            style = fontStyle.textStyleExtraBold.copy(
                color = colors.fontPrimary,
                fontSize = variables.fontSizesFontSize24
            ),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .width(variables.width112)
        )
    }
}
