/*
 * Renders an NHL player's details screen in Compose: a photo with a translucent strip of games,
 * goals and assists, a rounded bar with height and birth date, and, when seasons exist, a stats
 * table. The table has two blocks side by side. The left block holds season and team at fixed
 * widths. The right block holds eight stat columns whose width NhlStatsView derives from the
 * screen width, and it switches to horizontal scrolling when a column would fall under the
 * minimum. Every header and data row shares one fixed height so the blocks line up row by row, and
 * rows flagged isTotal use bold text and skip the bottom divider.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportsCore.utils.extensions.getScreenWidthInDp
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.data.models.player.NhlPlayerStatsBySeasonDataModel
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium

/**
 * Fixed width of the season column, used by both the header and every row so the column lines up;
 * NhlStatsView also subtracts it when sizing stat columns.
 */
private val nhlFirstColumnWith = 100.dp
/**
 * Fixed width of the team column, shared by header and rows and also subtracted in NhlStatsView's
 * width calculation.
 */
private val nhlSecondColumnWith = 50.dp
/**
 * Floor for one stat column: when the computed share is below this, every stat column takes this
 * width and the right block scrolls.
 */
private val nhlMinStatsColumnWith = 40.dp
/**
 * Start inset of the right block's header and rows; it is also subtracted from the screen width
 * before the eight-way split.
 */
private val nhlStatsStartPadding = 25.dp
/**
 * One height for header and data rows on both sides; left and right rows only align because they
 * share it, and the divider is drawn in its bottom 1dp.
 */
private val nhlRowHeight = 35.dp

private val nhlStatsValueTextStyle: TextStyle
    @Composable get() = fontMedium.copy(fontSize = 12.sp)

private val nhlStatsValueBoldTextStyle: TextStyle
    @Composable get() = fontBold.copy(fontSize = 12.sp)

/**
 * Draws the whole details view; the stats table is added last and only when the season list is
 * non-null and has at least one entry.
 */
@Composable
fun NhlPlayer(
    data: NhlPlayerDetailsData,
    colorConfig: WidgetColorConfig
) {
    Column(
        modifier = Modifier.padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        val playerData = data.data

        // BottomCenter alignment places the 65dp translucent strip over the bottom edge of the
        // player image rather than below it.
        Box(
            modifier = Modifier.padding(horizontal = 12.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            PlayerImage(colorConfig, playerData, ContentScale.Crop)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(65.dp)
                    .background(WidgetColors.App_Gray_212121.copy(alpha = 0.75f)),
                contentAlignment = Alignment.Center,
            ) {
                // Spreading the three values across 60% of the strip keeps them grouped toward the
                // centre instead of touching the edges.
                Row(
                    modifier = Modifier.fillMaxWidth(0.6f),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null count shows as an empty string rather than the text "null"; goals and
                    // assists below follow the same rule.
                    ColumnValue(
                        stringResource(R.string.nhl_games).uppercase(),
                        playerData.games?.toString() ?: ""
                    )
                    ColumnValue(
                        stringResource(R.string.nhl_goals).uppercase(),
                        playerData.goal?.toString() ?: ""
                    )
                    ColumnValue(
                        stringResource(R.string.nhl_assists).uppercase(),
                        playerData.assists?.toString() ?: ""
                    )
                }
            }
        }

        // Modifier order matters: padding comes first so the clip and fill sit inside the 12dp
        // inset, and the clip precedes drawBehind so the secondaryColor fill takes the rounded
        // bottom corners while the top stays square to meet the image.
        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 2.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(0.dp, 0.dp, 5.dp, 5.dp))
                .drawBehind {
                    drawRect(colorConfig.secondaryColor)
                },
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
                    .padding(start = 36.dp, end = 25.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Weights 0.35 and 0.65 split the row after padding, giving the birth date nearly
                // twice the room of the height.
                Box(modifier = Modifier.weight(0.35f), contentAlignment = Alignment.Center) {
                    RowValue(
                        colorConfig, stringResource(R.string.nhl_height),
                        data.baseInfo.height
                    )
                }
                Box(modifier = Modifier.weight(0.65f), contentAlignment = Alignment.Center) {
                    RowValue(
                        colorConfig, stringResource(R.string.nhl_birthdate),
                        data.baseInfo.formattedDob
                    )
                }
            }
        }

        // Comparing with true treats a null list and an empty list the same, so neither draws an
        // empty header.
        if (data.data.nhlPlayerStats?.isNotEmpty() == true) {
            NhlStatsView(
                Modifier.padding(vertical = 30.dp),
                colorConfig,
                data.data.nhlPlayerStats
            )
        }
    }
}

/**
 * Lays out the stats table as a fixed left block and a right block. Both blocks iterate the same
 * list in the same order, so row i on each side describes the same season.
 */
@Composable
private fun NhlStatsView(
    modifier: Modifier = Modifier,
    config: WidgetColorConfig,
    list: List<NhlPlayerStatsBySeasonDataModel>
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {

        // The width calculation below is keyed on this value, so it is recomputed only when the
        // reported screen width changes.
        val configuration = getScreenWidthInDp()

        // Width left for the eight stat columns; below the minimum they keep it and scroll instead
        val screenWidth = remember(configuration) {
            (configuration - nhlStatsStartPadding -
                    (15.dp + nhlFirstColumnWith + nhlSecondColumnWith))
        }
        // Example: 360dp − 25 − (15 + 100 + 50) = 170dp, and 170 / 8 = 21.25dp, which is below 40,
        // so columns become 40dp and scroll. At 600dp, 410 / 8 = 51.25dp is used directly with no
        // scrolling.
        val statsColumnWith = screenWidth / 8
        // Strictly less than: at exactly 40dp per column (a 510dp screen), no scrolling is added.
        val lessThanMinProposedWidth = statsColumnWith < nhlMinStatsColumnWith
        val statsWith = if (lessThanMinProposedWidth) nhlMinStatsColumnWith else statsColumnWith

        // The left block sits outside the scrolling column, so season and team stay in place while
        // the stat columns scroll.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NhlStatsHeaderLeft(config = config)
            list.forEach {
                NhlStatsLeft(config = config, model = it)
            }
        }

        // weight(1f) gives this block the width left after the left block, and the scroll modifier
        // comes after it so the scroll viewport is that weighted width while content may be wider.
        Column(
            modifier = Modifier
                .weight(1f)
                .then(
                    if (lessThanMinProposedWidth) {
                        Modifier.horizontalScroll(rememberScrollState())
                    } else {
                        Modifier
                    }
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header receives the same statsWith as every row, so labels stay centred over
            // their values in both the fixed and the scrolling layouts.
            NhlStatsHeaderRight(config = config, statWidth = statsWith)
            list.forEach {
                NhlStatsRight(config = config, model = it, statWidth = statsWith)
            }
        }
    }
}

/**
 * The season label takes its 15dp start padding inside the text, giving 15 + 100 = 115dp, matching
 * NhlStatsLeft, where the row pads 15dp and the text is 100dp wide.
 */
@Composable
private fun NhlStatsHeaderLeft(
    modifier: Modifier = Modifier,
    config: WidgetColorConfig,
) {
    Row(
        modifier = modifier.then(
            Modifier.height(nhlRowHeight)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.nhl_season),
            modifier = Modifier
                .accessibilityId("player_details_season_label")
                .padding(start = 15.dp)
                .width(nhlFirstColumnWith),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = stringResource(R.string.nhl_team),
            modifier = Modifier
                .accessibilityId("player_details_team_label")
                .width(nhlSecondColumnWith),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Labels must stay in the same order and width as the values in NhlStatsRight, since nothing else
 * ties a label to its column; the row's start padding matches that of the data rows.
 */
@Composable
private fun NhlStatsHeaderRight(
    modifier: Modifier = Modifier,
    config: WidgetColorConfig,
    statWidth: Dp
) {
    Row(
        modifier = modifier.then(
            Modifier
                .height(nhlRowHeight)
                .padding(start = nhlStatsStartPadding)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Centred, single-line text with ellipsis keeps each label inside its column; at the 40dp
        // minimum, longer labels are cut off rather than wrapped.
        Text(
            text = stringResource(R.string.nhl_gp),
            modifier = Modifier.accessibilityId("player_details_gp_label").width(statWidth),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = stringResource(R.string.nhl_g),
            modifier = Modifier.accessibilityId("player_details_g_label").width(statWidth),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = stringResource(R.string.nhl_a),
            modifier = Modifier.accessibilityId("player_details_a_label").width(statWidth),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = stringResource(R.string.nhl_p),
            modifier = Modifier.accessibilityId("player_details_p_label").width(statWidth),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = stringResource(R.string.nhl_plus_minus),
            modifier = Modifier.accessibilityId("player_details_plus_minus_label").width(statWidth),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = stringResource(R.string.nhl_pim),
            modifier = Modifier.accessibilityId("player_details_pim_label").width(statWidth),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = stringResource(R.string.nhl_ppg),
            modifier = Modifier.accessibilityId("player_details_ppg_label").width(statWidth),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = stringResource(R.string.nhl_ppa),
            modifier = Modifier.accessibilityId("player_details_ppa_label").width(statWidth),
            style = nhlStatsValueBoldTextStyle.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Draws one season's label and team on the left side of the table.
 */
@Composable
private fun NhlStatsLeft(
    modifier: Modifier = Modifier,
    config: WidgetColorConfig,
    model: NhlPlayerStatsBySeasonDataModel
) {
    // drawBehind runs before the start padding, so the divider spans the full row, including the
    // 15dp inset. With topLeft at 35 − 1 = 34dp and the default size of the row minus the offset,
    // the rectangle is the bottom 1dp across the whole width.
    Row(
        modifier = modifier.then(
            Modifier
                .height(nhlRowHeight)
                .drawBehind {
                    // Total rows draw no divider, so the divider appears only between regular
                    // season rows.
                    if (!model.isTotal) drawRect(
                        WidgetColors.App_Gray_A1A1A1,
                        topLeft = Offset(0f, (nhlRowHeight - 1.dp).toPx())
                    )
                }
                .padding(start = 15.dp)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For the total row, the localized total label replaces model.season in the first column.
        val season = if (!model.isTotal) {
            model.season
        } else {
            stringResource(R.string.nhl_total)
        }

        // Totals are set in bold on both sides of the table, so the summary row reads as one line
        // across the blocks.
        val seasonTypeface = if (model.isTotal) {
            nhlStatsValueBoldTextStyle
        } else {
            nhlStatsValueTextStyle
        }

        Text(
            text = season,
            modifier = Modifier.accessibilityId("player_details_season_value").width(nhlFirstColumnWith),
            style = seasonTypeface.copy(color = config.mainTextColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        val teamTypeface = if (model.isTotal) {
            nhlStatsValueBoldTextStyle
        } else {
            nhlStatsValueTextStyle
        }

        // The team text is shown as given; anything longer than the 50dp column ends in an
        // ellipsis on one line.
        Text(
            text = model.team,
            modifier = Modifier.accessibilityId("player_details_team_value").width(nhlSecondColumnWith),
            style = teamTypeface.copy(color = config.mainTextColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Draws the eight stat values for one season at statWidth each, in the same order as
 * NhlStatsHeaderRight.
 */
@Composable
private fun NhlStatsRight(
    modifier: Modifier = Modifier,
    config: WidgetColorConfig,
    model: NhlPlayerStatsBySeasonDataModel,
    statWidth: Dp
) {
    // Same height, divider and drawing order as NhlStatsLeft, but inset by nhlStatsStartPadding so
    // each value sits under its header label.
    Row(
        modifier = modifier.then(
            Modifier
                .height(nhlRowHeight)
                .drawBehind {
                    if (!model.isTotal) drawRect(
                        WidgetColors.App_Gray_A1A1A1,
                        topLeft = Offset(0f, (nhlRowHeight - 1.dp).toPx())
                    )
                }
                .padding(start = nhlStatsStartPadding)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each value chooses its own style by the same isTotal rule, so a total row is bold in
        // every column.
        val gpTypeface = if (model.isTotal) {
            nhlStatsValueBoldTextStyle
        } else {
            nhlStatsValueTextStyle
        }
        // Values are shown as given, centred in statWidth, so a value that does not fit the column
        // is cut with an ellipsis.
        Text(
            text = model.gp,
            modifier = Modifier.accessibilityId("player_details_gp_value").width(statWidth),
            style = gpTypeface.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        val gTypeface = if (model.isTotal) {
            nhlStatsValueBoldTextStyle
        } else {
            nhlStatsValueTextStyle
        }
        Text(
            text = model.g,
            modifier = Modifier.accessibilityId("player_details_g_value").width(statWidth),
            style = gTypeface.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        val aTypeface = if (model.isTotal) {
            nhlStatsValueBoldTextStyle
        } else {
            nhlStatsValueTextStyle
        }
        Text(
            text = model.a,
            modifier = Modifier.accessibilityId("player_details_a_value").width(statWidth),
            style = aTypeface.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        val pTypeface = if (model.isTotal) {
            nhlStatsValueBoldTextStyle
        } else {
            nhlStatsValueTextStyle
        }
        Text(
            text = model.p,
            modifier = Modifier.accessibilityId("player_details_p_value").width(statWidth),
            style = pTypeface.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        val plusMinusTypeface = if (model.isTotal) {
            nhlStatsValueBoldTextStyle
        } else {
            nhlStatsValueTextStyle
        }
        Text(
            text = model.plusMinus,
            modifier = Modifier.accessibilityId("player_details_plus_minus_value").width(statWidth),
            style = plusMinusTypeface.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        val pimTypeface = if (model.isTotal) {
            nhlStatsValueBoldTextStyle
        } else {
            nhlStatsValueTextStyle
        }
        Text(
            text = model.pim,
            modifier = Modifier.accessibilityId("player_details_pim_value").width(statWidth),
            style = pimTypeface.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        val ppgTypeface = if (model.isTotal) {
            nhlStatsValueBoldTextStyle
        } else {
            nhlStatsValueTextStyle
        }
        Text(
            text = model.ppg,
            modifier = Modifier.accessibilityId("player_details_ppg_value").width(statWidth),
            style = ppgTypeface.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        val ppaTypeface = if (model.isTotal) {
            nhlStatsValueBoldTextStyle
        } else {
            nhlStatsValueTextStyle
        }
        // Last column; adding or removing a column here also requires changing the header and the
        // divisor of 8 in NhlStatsView.
        Text(
            text = model.ppa,
            modifier = Modifier.accessibilityId("player_details_ppa_value").width(statWidth),
            style = ppaTypeface.copy(color = config.mainTextColor),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
