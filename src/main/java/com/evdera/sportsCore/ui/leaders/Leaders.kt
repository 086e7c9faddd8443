/*
 * Draws a row of stat-leader cards, one per GameLeaderDataModel entry. Leaders works out one
 * shared cell width and hands each entry to Leader. It maps playerName, statName, playerImage and
 * statValue onto Leader's name, leaderType, imageUrl and value, and passes the same four
 * accessibility ids to every cell. Leader stacks the name, image, stat label and value top to
 * bottom, with each text clipped to one line with an ellipsis. Leaders always turns the border off
 * and uses FillHeight, so a bordered card comes only from calling Leader with showBorder true,
 * which is its default.
 */
package com.evdera.sportsCore.ui.leaders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportsCore.data.dataModel.GameLeaderDataModel
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium

/**
 * With preferredStatWidth at zero or below on a 400dp-wide screen, each cell is 400 × 0.26 =
 * 104dp, so three leaders use 312dp. An empty list gives an empty row. Every cell gets identical
 * accessibility ids, so they don't tell cells apart.
 */
@Composable
internal fun Leaders(
    modifier: Modifier,
    colorConfig: WidgetColorConfig,
    leaders: List<GameLeaderDataModel>,
    preferredStatWidth: Dp = 0.dp,
    statLeaderTypeAccessibilityId: String = "",
    statValueAccessibilityId: String = "",
    statPlayerImageAccessibilityId: String = "",
    statPlayerNameAccessibilityId: String = ""
) {
    // Without a positive preferred width, each cell takes 26% of the screen width
    val statCellWidth = if (preferredStatWidth > 0.dp) preferredStatWidth else (LocalConfiguration.current.screenWidthDp*.26f).dp

    // SpaceEvenly splits the width the fixed-width cells leave over into equal gaps. Top alignment
    // keeps the names level even if cells differ in height.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // List order is left-to-right order. This call overrides Leader's border and scaling
        // defaults.
        leaders.forEach { leader ->
            Leader(
                modifier = Modifier
                    .width(statCellWidth),
                colorConfig = colorConfig,
                name = leader.playerName,
                leaderType = leader.statName,
                imageUrl = leader.playerImage,
                value = leader.statValue,
                showBorder = false,
                contentScale = ContentScale.FillHeight,
                statLeaderTypeAccessibilityId = statLeaderTypeAccessibilityId,
                statValueAccessibilityId = statValueAccessibilityId,
                statPlayerImageAccessibilityId = statPlayerImageAccessibilityId,
                statPlayerNameAccessibilityId = statPlayerNameAccessibilityId,
            )
        }
    }
}
/**
 * The cell's width comes from the caller's modifier. The image fills that width, and the texts are
 * centred within it.
 */
@Composable
internal fun Leader(
    modifier: Modifier,
    colorConfig: WidgetColorConfig,
    name: String,
    leaderType: String,
    imageUrl: String,
    value: String,
    showBorder: Boolean = true,
    contentScale: ContentScale = ContentScale.FillBounds,
    statLeaderTypeAccessibilityId: String = "",
    statValueAccessibilityId: String = "",
    statPlayerImageAccessibilityId: String = "",
    statPlayerNameAccessibilityId: String = ""
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        ) {
        // The two paddings add up: 2dp above and 10dp below the name.
        Text(
            modifier = Modifier
                .accessibilityId(statPlayerNameAccessibilityId)
                .padding(horizontal = 0.dp, vertical = 2.dp)
                .padding(bottom = 8.dp),
            text = name,
            style = fontMedium.copy(
                color = colorConfig.mainTextColor, fontSize = 12.sp
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )

        // The image height is width / 1.11, so a 104dp cell gets an image about 93.7dp tall. For
        // the border, grey is drawn over the full area, then the 1dp padding insets the second
        // drawBehind. That step fills primaryColor inside, leaving a 1dp grey frame. Putting the
        // padding before the first drawBehind would lose the frame.
        val imageModifier = Modifier
            .accessibilityId(statPlayerImageAccessibilityId)
            .fillMaxWidth()
            .aspectRatio(1.11f)
            .then(if (showBorder) Modifier
                .drawBehind { drawRect(Color(0xFFB5B3B3)) }
                .padding(1.dp)
                .drawBehind { drawRect(colorConfig.primaryColor) }
            else Modifier)
        ImageFromUrl(imageModifier, imageUrl, contentScale)

        // The 8dp top padding separates the stat label from the image above it.
        Text(
            modifier = Modifier
                .accessibilityId(statLeaderTypeAccessibilityId)
                .padding(top = 8.dp),
            text = leaderType,
            style = fontMedium.copy(
                color = colorConfig.mainTextColor, fontSize = 12.sp
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )

        // The value is the largest text at 27sp bold. Because it can't wrap, a long value is cut
        // with an ellipsis at the cell width. The 6dp bottom padding closes the card.
        Text(
            modifier = Modifier
                .accessibilityId(statValueAccessibilityId)
                .padding(bottom = 6.dp),
            text = value,
            style = fontBold.copy(
                color = colorConfig.mainTextColor, fontSize = 27.sp
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )

    }
}
