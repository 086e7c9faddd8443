/*
 * Renders two Compose blocks for a game screen: a season stats table that compares two teams, and
 * a game information panel. SeasonStats draws nothing when its data is null. Otherwise it stacks a
 * header above one fixed-height row per stats entry. The header holds the team logos around an
 * uppercase label, then optional summary stats. Both private helpers take the same statWidth from
 * the data, so logos, summary stats and value columns line up. The stats table gets its
 * accessibility ids from the caller, while GameInfo uses fixed ids and paints its own background.
 */
package com.evdera.sportsCore.ui.game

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportsCore.data.dataModel.GameInfoData
import com.evdera.sportsCore.data.dataModel.SeasonStatsData
import com.evdera.sportsCore.data.dataModel.SeasonStatsEntry
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium

/**
 * The six accessibility id parameters are passed through unchanged. The three row ids go to every
 * row, so all rows share the same ids.
 */
@Composable
fun SeasonStats(
    modifier: Modifier,
    colorConfig: WidgetColorConfig,
    data: SeasonStatsData?,
    headerLabelAccessibilityId: String = "",
    team1LogoAccessibilityId: String = "",
    team2LogoAccessibilityId: String = "",
    statNameAccessibilityId: String = "",
    team1StatValueAccessibilityId: String = "",
    team2StatValueAccessibilityId: String = ""
) {
    // Returning before the Column means null data emits nothing, so the caller's modifier,
    // including any size or padding, is never applied and the block takes no space.
    if (data == null) return

    Column(modifier) {
        // The header gets data.statWidth, the same value the rows below get. This keeps its logo
        // boxes and summary stats the same width as the value columns.
        SeasonStatsHeader(
            modifier = Modifier
                .padding(bottom = 5.dp)
                .fillMaxWidth(),
            colorConfig = colorConfig,
            headerRes = data.headerRes,
            team1LogoUrl = data.team1LogoUrl,
            team2LogoUrl = data.team2LogoUrl,
            team1Stat = data.team1Stat,
            team2Stat = data.team2Stat,
            statWidth = data.statWidth,
            headerLabelAccessibilityId = headerLabelAccessibilityId,
            team1LogoAccessibilityId = team1LogoAccessibilityId,
            team2LogoAccessibilityId = team2LogoAccessibilityId
        )
        
        // Rows follow the list order and are each 34dp tall. An empty list leaves only the header
        // on screen.
        data.stats.forEach { statsEntry ->
            SeasonStatsRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                colorConfig = colorConfig,
                entry = statsEntry,
                statWidth = data.statWidth,
                statNameAccessibilityId = statNameAccessibilityId,
                team1StatValueAccessibilityId = team1StatValueAccessibilityId,
                team2StatValueAccessibilityId = team2StatValueAccessibilityId
            )
        }
    }
}

/**
 * The first Row uses SpaceBetween with three children: a logo box, the label, and a logo box. The
 * two boxes share one width, so the label sits at the centre of the row.
 */
@Composable
private fun SeasonStatsHeader(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    headerRes: Int = R.string.core_season_stats,
    team1LogoUrl: String,
    team2LogoUrl: String,
    team1Stat: String,
    team2Stat: String,
    statWidth: Dp = 50.dp,
    headerLabelAccessibilityId: String = "",
    team1LogoAccessibilityId: String = "",
    team2LogoAccessibilityId: String = ""
) {
    Column(modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The box centres the 40dp logo within statWidth, so it sits over team 1's value
            // column. With statWidth 50dp, the logo has 5dp on each side.
            Box(modifier = Modifier.width(statWidth), contentAlignment = Alignment.Center) {
                ImageFromUrl(
                    modifier = Modifier
                        .size(40.dp)
                        .accessibilityId(team1LogoAccessibilityId),
                    data = team1LogoUrl
                )
            }
            // The label is uppercased after the string resource is resolved. A headerRes that
            // points to mixed-case text still shows in capitals.
            Text(
                text = stringResource(headerRes).uppercase(),
                modifier = Modifier.accessibilityId(headerLabelAccessibilityId),
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 13.sp
                )
            )
            // This box mirrors the left logo box for team 2, so the right logo sits over team 2's
            // value column.
            Box(modifier = Modifier.width(statWidth), contentAlignment = Alignment.Center) {
                ImageFromUrl(
                    modifier = Modifier
                        .size(40.dp)
                        .accessibilityId(team2LogoAccessibilityId),
                    data = team2LogoUrl
                )
            }
        }
        
        // This Row keeps its 10dp top padding even when both summary stats are empty and it has no
        // children. Top alignment lets summary texts of different heights start on the same line.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Each summary stat is emitted only when non-empty. An empty team 1 stat keeps an
            // empty box of statWidth when team 2's stat is shown, so team 2's stays on the right.
            // Blank-but-not-empty text still renders.
            if (team1Stat.isNotEmpty()) {
                // Matches the width of the logo box above, and cuts the stat to one ellipsized
                // line so a long value cannot push the other column out.
                Text(
                    text = team1Stat,
                    modifier = Modifier.width(statWidth),
                    style = fontMedium.copy(
                        color = colorConfig.mainTextColor,
                        fontSize = 12.sp
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            } else if (team2Stat.isNotEmpty()) {
                Box(modifier = Modifier.width(statWidth))
            }
            // If team 1's stat is present and team 2's is empty, this Row has a single child, and
            // SpaceBetween places that child at the start.
            if (team2Stat.isNotEmpty()) {
                Text(
                    text = team2Stat,
                    modifier = Modifier.width(statWidth),
                    style = fontMedium.copy(
                        color = colorConfig.mainTextColor,
                        fontSize = 12.sp
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}


/**
 * The row has two value Texts of fixed statWidth, centred, with the stat name between them at its
 * natural width. SpaceBetween splits the leftover width so the name sits in the middle.
 */
@Composable
private fun SeasonStatsRow(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    entry: SeasonStatsEntry,
    statWidth: Dp = 50.dp,
    statNameAccessibilityId: String = "",
    team1StatValueAccessibilityId: String = "",
    team2StatValueAccessibilityId: String = ""
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = entry.team1Value,
            modifier = Modifier
                .width(statWidth)
                .accessibilityId(team1StatValueAccessibilityId),
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The name has no textAlign of its own. Its centred position comes only from SpaceBetween
        // between the two equal-width value columns.
        Text(
            text = stringResource(entry.nameRes),
            modifier = Modifier.accessibilityId(statNameAccessibilityId),
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Shares team 2's column width with the header logo box and summary stat, so values stay
        // under the right-hand logo.
        Text(
            text = entry.team2Value,
            modifier = Modifier
                .width(statWidth)
                .accessibilityId(team2StatValueAccessibilityId),
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Null data emits nothing. Otherwise the panel always shows the header, date and time, arena, and
 * location, and adds the broadcast pair only when there is text for it.
 */
@Composable
fun GameInfo(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    data: GameInfoData?
) {
    if (data == null) return

    // drawBehind comes before the padding calls, so the rectangle fills the full area, padding
    // included. Moving it after the padding would leave the 18dp sides, 23dp top and 80dp bottom
    // unpainted.
    Column(
        modifier = modifier
            .drawBehind { drawRect(colorConfig.backgroundColor) }
            .padding(horizontal = 18.dp)
            .padding(top = 23.dp, bottom = 80.dp)
    ) {
        // These accessibility ids are fixed strings, unlike the caller-supplied ids in
        // SeasonStats, so each GameInfo on screen carries the same ids.
        Text(
            text = stringResource(R.string.core_game_information),
            modifier = Modifier
                .accessibilityId("game_info_header_label")
                .padding(bottom = 4.dp),
            style = fontBold.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            )
        )
        Text(
            text = data.dateTime,
            modifier = Modifier.accessibilityId("game_info_date_time_label"),
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            )
        )
        // The 18dp top gap separates the arena block from the date above. Each block is a bold
        // heading followed by a medium-weight value.
        Text(
            text = data.stadiumName,
            modifier = Modifier
                .accessibilityId("game_info_arena_label")
                .padding(top = 18.dp, bottom = 4.dp),
            style = fontBold.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            )
        )
        Text(
            text = data.stadiumLocation,
            modifier = Modifier.accessibilityId("game_info_location_label"),
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            )
        )
        // isNotBlank hides both the heading and the value when broadcast is empty or holds only
        // whitespace. The summary stats above use isNotEmpty, so blank text still shows there.
        if (data.broadcast.isNotBlank()) {
            Text(
                text = stringResource(R.string.core_broadcast_information),
                modifier = Modifier
                    .accessibilityId("game_info_broadcast_label")
                    .padding(top = 18.dp, bottom = 4.dp),
                style = fontBold.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 13.sp
                )
            )
            // The value is shown as given, with no maxLines, so long broadcast text wraps onto
            // extra lines.
            Text(
                text = data.broadcast,
                modifier = Modifier.accessibilityId("game_info_broadcast_value"),
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 13.sp
                )
            )
        }
    }
}
