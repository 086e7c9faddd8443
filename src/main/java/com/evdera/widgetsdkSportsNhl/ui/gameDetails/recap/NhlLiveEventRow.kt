/*
 * Renders the rows of an NHL live-event recap as stateless Compose functions, one per row kind,
 * each taking the matching NhlLiveEventRowData subtype plus a WidgetColorConfig. The caller picks
 * the function that fits the data's subtype. Each function chains the caller's modifier ahead of
 * its own layout through then, so outer sizing and padding from the caller apply first. Text takes
 * colorConfig.mainTextColor, and backgrounds and dividers are painted with drawBehind so they sit
 * under the text.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontNormal

/**
 * Holds no fields; every function reads only its own parameters, so rows can be recomposed in any
 * order.
 */
object NhlLiveEventRow {

    @Composable
    fun Header(
        modifier: Modifier = Modifier,
        colorConfig: WidgetColorConfig,
        data: NhlLiveEventRowData.Header
    ) {
        // The caller's modifier comes first in the chain, so the data.marginTop gap is added
        // inside whatever the caller applies.
        Box(
            modifier.then(
                Modifier
                    .padding(top = data.marginTop)
                    .fillMaxWidth()
            ),
            contentAlignment = Alignment.Center
        ) {
            // The 12dp/4dp padding is on the text itself, so the header's height is marginTop +
            // 16dp + the text's line height.
            Text(
                text = stringResource(id = data.stringRes),
                modifier = Modifier
                    .accessibilityId(data.accessibilityId)
                    .padding(top = 12.dp, bottom = 4.dp),
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 12.5.sp
                ),
            )
        }
    }

    /**
     * Unlike the other rows, the label is a plain string from data.name rather than a string
     * resource, and it carries no accessibility id.
     */
    @Composable
    fun Quarter(
        modifier: Modifier = Modifier,
        colorConfig: WidgetColorConfig,
        data: NhlLiveEventRowData.Quarter
    ) {
        Box(
            modifier.then(
                Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // 1dp divider line along the bottom edge
                        val strokeWidth = 1.dp.toPx()
                        // Only topLeft is given, so the rect runs from that point to the
                        // bottom-right corner: full width and strokeWidth tall. For example, a
                        // 40px-high row at density 3 gives a 3px stroke and a rect covering y 37
                        // to 40.
                        drawRect(
                            WidgetColors.App_Gray_A1A1A1, topLeft = Offset(
                                0f,
                                size.height - strokeWidth
                            )
                        )
                    }
            ),
            contentAlignment = Alignment.Center
        ) {
            // The two paddings add up to 16dp above the name and 6dp below it.
            Text(
                text = data.name,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .padding(vertical = 6.dp),
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 11.sp
                ),
            )
        }
    }

    @Composable
    fun NoData(
        modifier: Modifier = Modifier,
        colorConfig: WidgetColorConfig,
        data: NhlLiveEventRowData.NoData
    ) {
        Box(
            modifier.then(
                Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // Fills the whole row with the background colour before the text is drawn,
                        // so this row stands out from a primary-coloured Score row next to it.
                        drawRect(colorConfig.backgroundColor)
                    }
            ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = data.stringRes),
                modifier = Modifier
                    .accessibilityId(data.accessibilityId)
                    .padding(vertical = 17.dp),
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 12.sp
                ),
            )
        }
    }

    @Composable
    fun Score(
        modifier: Modifier = Modifier,
        colorConfig: WidgetColorConfig,
        data: NhlLiveEventRowData.ScoreEvent
    ) {
        // drawBehind comes before padding in the chain, so the fill covers the 11dp/10dp padding
        // too. The 50dp minimum is measured including that padding. A 35dp logo plus 22dp of
        // vertical padding already gives 57dp, so the minimum only matters if the content shrinks.
        Row(
            modifier.then(
                Modifier
                    .drawBehind {
                        // useBgColor true gives backgroundColor and false gives primaryColor. This
                        // lets the caller tint individual scoring rows.
                        drawRect(
                            if (data.useBgColor)
                                colorConfig.backgroundColor
                            else
                                colorConfig.primaryColor
                        )
                    }
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 50.dp)
                    .padding(horizontal = 10.dp, vertical = 11.dp)
            ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The logo's fixed 35dp matches the 35dp minimum and fixed heights of the two columns
            // beside it, so all three line up at the top.
            ImageFromUrl(
                Modifier
                    .accessibilityId("game_overview_scoring_team_logo_image")
                    .size(35.dp),
                data.imageUrl,
            )
            // Fills all the width left after the logo. This leaves the outer SpaceBetween no spare
            // space, so the logo stays at the start.
            Row(
                Modifier
                    .padding(start = 18.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                // weight(1f) gives this column everything not taken by the 60dp score column, so
                // long names wrap here instead of pushing the score off-screen.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .defaultMinSize(minHeight = 35.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    // SpaceBetween pushes the 60dp-wide clock to the right edge whatever length
                    // the scorer's name is.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ){
                        Text(
                            text = data.scorerName,
                            modifier = Modifier
                                .accessibilityId("game_overview_scoring_player_label")
                                .padding(end = 18.dp),
                            style = fontNormal.copy(
                                color = colorConfig.mainTextColor,
                                fontSize = 12.sp,
                            ),
                        )
                        Text(
                            text = data.clock,
                            modifier = Modifier
                                .accessibilityId("game_overview_scoring_time_label")
                                .width(60.dp),
                            style = fontNormal.copy(
                                color = colorConfig.mainTextColor,
                                fontSize = 12.sp,
                            ),
                        )
                    }
                    // With SpaceBetween and the 35dp minimum height, a short scorer line leaves
                    // the assists line sitting at the bottom of the column.
                    Text(
                        text = data.assistant,
                        modifier = Modifier
                            .accessibilityId("game_overview_scoring_assists_player_label")
                            .padding(end = 18.dp),
                        style = fontNormal.copy(
                            color = colorConfig.mainTextColor,
                            fontSize = 12.sp,
                        ),
                    )
                }
                // Fixed at 60 by 35dp. SpaceBetween puts the score at the top and the stat at the
                // bottom.
                Column(
                    modifier = Modifier
                        .width(60.dp)
                        .height(35.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = data.scoreResult,
                        modifier = Modifier.accessibilityId("game_overview_scoring_score_label"),
                        style = fontNormal.copy(
                            color = colorConfig.mainTextColor,
                            fontSize = 12.sp,
                        ),
                    )
                    Text(
                        text = data.stat,
                        modifier = Modifier.accessibilityId("game_overview_scoring_subtype_label"),
                        style = fontNormal.copy(
                            color = colorConfig.mainTextColor,
                            fontSize = 12.sp,
                        ),
                    )
                }
            }
        }
    }
}
