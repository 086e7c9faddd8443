/*
 * Renders the hockey box score screen: a team switcher followed by one stats table for each entry
 * in the box score state. NhlBoxScoreContent reads colors and box score state from the view model
 * and sends a BoxScoreModeChanged event when a segment is tapped. Each NhlBoxScoreTable pairs a
 * fixed-width left column (optional player number plus name) with a right column of equal-width
 * stat cells. Both sides stack rows of the same fixed heights, so they line up, and separators are
 * drawn behind them at those heights. Cell width is the screen width left over after the left
 * column, divided by the stat count and raised to the table's minimum when too small; in that case
 * the right side scrolls horizontally.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdera.sportsCore.ui.segmentedControlPanel.SegmentedControlPanel
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsEvent
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsViewModel
import com.evdera.widgetsdkSportsNhl.utils.accessibility.NhlAccessibility
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontSemiBold

/**
 * The header and stat row heights also drive the separator positions in NhlBoxScoreTable, so
 * changing either moves the lines in step with the rows.
 */
private val boxScoreHeaderHeight = 22.dp
private val boxScoreStatHeight = 32.dp
/**
 * The left column is the 33dp number cell plus the 90dp name cell. When the number is skipped, the
 * name cell gains boxScoreAdditionalNameWidth instead.
 */
private val boxFirstColumnWidth = 33.dp
private val boxSecondColumnWidth = 90.dp
private val boxScoreStatMinWidth = 35.dp
private val boxScoreAdditionalNameWidth = 15.dp
private val separatorH = 1.dp

@Composable
fun NhlBoxScoreContent(model: NhlGameDetailsViewModel) {
    val colorConfig = model.state.colorConfig
    val boxScoreState = model.state.boxScoreState

    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                drawRect(color = colorConfig.primaryColor)
            }
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .padding(bottom = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tapped index is also used to look up the team name, so teamNameSegments must have an
        // entry for every tab index or the lookup throws.
        SegmentedControlPanel(
            modifier = Modifier
                .accessibilityId("game_overview_box_score_switch")
                .padding(top = 35.dp),
            tabNames = model.state.teamNameSegments,
            currentTabIndex = boxScoreState.segmentsSelectionIndex,
            colorConfig = colorConfig
        ) { index ->
            model.handleEvent(
                NhlGameDetailsEvent.BoxScoreModeChanged(
                    index = index,
                    teamName = model.state.teamNameSegments[index]
                )
            )
        }

        // Tables are drawn in list order, each 32dp below the one before it.
        boxScoreState.statsTableList.forEach { data ->
            NhlBoxScoreTable(
                data = data,
                colorConfig = colorConfig,
                paddingTop = 32.dp
            )
        }
    }
}


@Composable
fun NhlBoxScoreTable(
    data: NhlBoxScoreTableData,
    paddingTop: Dp,
    colorConfig: WidgetColorConfig
) {
    // Worked example: with the number shown, the width is 33 + 90 = 123dp; when it is skipped, 0 +
    // 90 + 15 = 105dp. The value is remembered per skipPlayerNumber.
    val playerNumberColumnWidth = remember(data.skipPlayerNumber) {
        (if (!data.skipPlayerNumber) boxFirstColumnWidth else 0.dp) +
                if (data.skipPlayerNumber)
                    boxSecondColumnWidth + boxScoreAdditionalNameWidth
                else boxSecondColumnWidth
    }
    // For example, on a 360dp-wide screen with the number shown, 360 - 123 = 237dp is left for the
    // stat cells.
    val statsMaxWidth = LocalConfiguration.current.screenWidthDp.dp - playerNumberColumnWidth
    // With 237dp and 6 stat names, each cell starts at 39.5dp wide.
    var statsCellWidth = runCatching { statsMaxWidth / data.statsNameResList.size }
        .getOrElse { boxScoreStatMinWidth }

    // Cells narrower than the minimum get the minimum width and the stats part scrolls horizontally
    val isFilledNotFullSize = statsCellWidth < data.minStatsCellWith
    // If minStatsCellWith is 45dp, then 39.5 < 45, so the cells become 45dp and the six cells take
    // 270dp, more than the 237dp available. forceSize instead narrows cells that already fit down
    // to the minimum, and it turns on no scrolling.
    if (isFilledNotFullSize || data.forceSize) {
        statsCellWidth = data.minStatsCellWith
    }
    Column(
        modifier = Modifier
            .accessibilityId(data.tableAccessibilityId)
            .fillMaxWidth()
            .padding(top = paddingTop)
    ) {
        Box(
            modifier = Modifier
                .padding(bottom = 12.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The resolved table name serves as both the visible title and the input for the
            // header's accessibility id.
            val tableName = stringResource(data.tableNameRes)
            Text(
                modifier = Modifier.accessibilityId(
                    NhlAccessibility.generateStatsTableHeaderId(tableName)
                ),
                text = tableName,
                style = fontSemiBold.copy(
                    color = data.headerTextColor ?: colorConfig.mainTextColor,
                    fontSize = 13.sp
                )
            )
        }

        // The title Box sits outside this Row, so the separator offsets measured from the Row's
        // top line up with the header and stat rows of both columns.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    // Separator line below each player row
                    val headerHeight = boxScoreHeaderHeight.toPx()
                    val statsHeight = boxScoreStatHeight.toPx()
                    // There is one line per player row, at header height + (index + 1) × row
                    // height. With 22dp and 32dp, the lines fall at 54dp, 86dp and so on. No line
                    // is drawn between the header and the first player row.
                    data.stats.indices.forEach { index ->
                        val finalHeight = (index + 1) * statsHeight + headerHeight
                        drawRect(
                            color = WidgetColors.App_Gray_A1A1A1,
                            topLeft = Offset(0f, finalHeight),
                            size = Size(size.width, separatorH.toPx())
                        )
                    }
                },
            verticalAlignment = Alignment.Top
        ) {
            // The left column has a fixed width and sits outside the scroll container, so names
            // stay in place while the stat cells scroll.
            Column(modifier = Modifier.width(playerNumberColumnWidth)) {
                StatsHeaderLeftSide(
                    colorConfig = colorConfig,
                    needSkip = data.skipPlayerNumber
                )
                data.stats.forEach { stats ->
                    StatsLeftSide(
                        colorConfig = colorConfig,
                        data = stats,
                        needSkip = data.skipPlayerNumber
                    )
                }
            }

            // In both branches weight(1f) gives the stats column the remaining row width.
            // Horizontal scrolling is added only when the cells were raised to the minimum and may
            // overflow it.
            val rightModifier = if (isFilledNotFullSize) {
                Modifier
                    .weight(1f)
                    .horizontalScroll(rememberScrollState())
            } else Modifier.weight(1f)

            Column(modifier = rightModifier) {
                StatsHeaderRightSide(
                    colorConfig = colorConfig,
                    data = data,
                    statsCellWidth = statsCellWidth
                )
                // Values are placed by position under the header cells, so each player's stats
                // list has to follow the order of statsNameResList to sit under the right label.
                data.stats.forEach { stats ->
                    StatsRightSide(
                        colorConfig = colorConfig,
                        data = stats,
                        statsCellWidth = statsCellWidth
                    )
                }
            }
        }
    }
}

@Composable
private fun StatsRightSide(
    colorConfig: WidgetColorConfig,
    data: NhlBoxPlayerStats,
    statsCellWidth: Dp
) {
    Row(
        modifier = Modifier.height(boxScoreStatHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each value gets the same width as its header cell and is centred in it, keeping the
        // columns aligned.
        data.stats.forEach { text ->
            Text(
                modifier = Modifier
                    .accessibilityId(NhlAccessibility.generateStatsTableValueNameId(text))
                    .width(statsCellWidth),
                textAlign = TextAlign.Center,
                text = text,
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 12.sp
                )
            )
        }
    }
}

@Composable
private fun StatsHeaderLeftSide(
    colorConfig: WidgetColorConfig,
    needSkip: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(boxScoreHeaderHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When the number is skipped, the name cell below widens by 15dp and gets 11dp of start
        // padding instead of 2dp, so the label keeps the left inset the number cell would have
        // given.
        if (!needSkip) {
            Text(
                text = "#",
                modifier = Modifier
                    .accessibilityId("stats_table_player_number_label")
                    .width(boxFirstColumnWidth)
                    .padding(start = 11.dp),
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 12.sp,
                )
            )
        }

        // This width has to match both StatsLeftSide and playerNumberColumnWidth, or the header
        // and player names drift apart.
        val columnWidth = if (needSkip)
            boxSecondColumnWidth + boxScoreAdditionalNameWidth
        else boxSecondColumnWidth

        Text(
            text = stringResource(R.string.nhl_player),
            modifier = Modifier
                .accessibilityId("stats_table_player_label")
                .width(columnWidth)
                .padding(start = if (needSkip) 11.dp else 2.dp),
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 12.sp
            )
        )
    }
}


@Composable
private fun StatsHeaderRightSide(
    colorConfig: WidgetColorConfig,
    data: NhlBoxScoreTableData,
    statsCellWidth: Dp
) {
    Row(
        modifier = Modifier.height(boxScoreHeaderHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Labels are kept to one ellipsised line, so a narrow cell cannot grow the 22dp header and
        // shift the separators.
        data.statsNameResList.forEach { statsName ->
            val text = stringResource(statsName)
            Text(
                text = text,
                modifier = Modifier
                    .accessibilityId(NhlAccessibility.generateStatsTableHeaderNameId(text))
                    .width(statsCellWidth),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 12.sp
                )
            )
        }
    }
}

@Composable
private fun StatsLeftSide(
    colorConfig: WidgetColorConfig,
    data: NhlBoxPlayerStats,
    needSkip: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(boxScoreStatHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!needSkip) {
            // The number cell uses the same width and padding as the "#" header cell above it.
            Text(
                text = data.number,
                modifier = Modifier
                    .accessibilityId("stats_table_player_number_value")
                    .width(boxFirstColumnWidth)
                    .padding(start = 11.dp),
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 12.sp
                )
            )
        }

        val columnWidth = if (needSkip)
            boxSecondColumnWidth + boxScoreAdditionalNameWidth
        else boxSecondColumnWidth

        // The player name is cut to one line so the row keeps its 32dp height and stays aligned
        // with its stats row and separator.
        Text(
            modifier = Modifier
                .accessibilityId("stats_table_player_value")
                .width(columnWidth)
                .padding(start = if (needSkip) 11.dp else 2.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            text = data.playerName,
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 12.sp
            )
        )
    }
}
