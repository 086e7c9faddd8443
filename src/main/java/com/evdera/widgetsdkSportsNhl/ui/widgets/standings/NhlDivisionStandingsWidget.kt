/*
 * Renders an NHL division standings card: a header with a view-all action, then a table with a
 * division title row and one row per team. The top-level composable reads state from
 * NhlDivisionStandingsViewModel and hands each data snapshot to the table. The card's measured
 * width is written back into the view model's width, and the width of each of the five stat
 * columns is derived from it. Header/HeaderLeft/HeaderRight and StatRow/StatLeft/StatRowRight
 * mirror each other, so labels and values line up only while both sides keep the same widths,
 * paddings and column order.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.standings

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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.utils.openNhlTeamFragment
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.ui.widgets.headerViewAll.HeaderViewAll
import com.lanmefen.widgetFoundation.utils.compose.WidgetBox
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontSemiBold

/**
 * Entry point for the widget. The activity is used only by the view-all click, which passes
 * "standings" to openNhlTeamFragment.
 */
@Composable
fun NhlDivisionStandings(
    modifier: Modifier = Modifier,
    activity: FragmentActivity
) {
    val viewModel: NhlDivisionStandingsViewModel = viewModel()
    val colorConfig = WidgetFoundationManager.appConfiguration.colorConfig

    // Eight times the 32.5dp row height used by StatRow, plus 120dp, which gives 380dp. It is
    // passed to WidgetBox as minHeight.
    val widgetWidth = 8*32.5f.dp + 120.dp

    // The content lambda receives data and draws the title, the division name and the team rows
    // from it.
    WidgetBox(
        modifier = modifier,
        appConfiguration = WidgetFoundationManager.appConfiguration,
        minHeight = widgetWidth,
        state = viewModel.state,
    ) { data ->
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderViewAll(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.5f.dp, top = 24.dp, end = 12.dp, bottom = 18.dp),
                colorConfig = colorConfig,
                title = stringResource(id = R.string.nhl_division_standings),
                viewAll = true,
                fontStyle = fontBold.copy(fontSize = 14.sp, color = colorConfig.mainTextColor),
                onViewAllClick = { activity.openNhlTeamFragment("standings") },
                titleTestTag = "standings_widget_title_label",
                viewAllTestTag = "standings_widget_view_all_button"
            )

            // Modifier order matters here: clip and drawBehind come before padding, so the rounded
            // primaryColor background fills the whole box, including the 15dp inset around the
            // table.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(5.dp))
                    .drawBehind { drawRect(colorConfig.primaryColor) }
                    .padding(top = 15.dp, bottom = 15.dp)
                    .padding(horizontal = 15.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Captured in composable scope so the onGloballyPositioned callback below can
                // convert the measured pixel width to dp.
                val density = LocalDensity.current

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned {
                            // The available width is re-read on each placement; the table columns are derived from it
                            if(viewModel.width != with(density) { it.size.width.toDp() }) {
                                // The density captured above converts pixels to dp. The width is
                                // stored again whenever it differs, so later size changes are
                                // picked up.
                                viewModel.width = with(density) { it.size.width.toDp() }
                            }
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The table is composed only after a positive width has been stored. While the
                    // stored width is zero or less, the column stays empty.
                    if(viewModel.width > 0.dp) {
                        // A fixed width for the place, logo and name block, shared by Header and
                        // every StatRow so the columns align.
                        val leftRowWidth = 163.dp
                        // Right-side end padding, passed to StatRow. Header hardcodes the same
                        // 12dp, so the two values must change together.
                        val paddingBetweenRight = 12.dp
                        // The space left after the fixed left block and the end padding, split
                        // over five stat columns. For example, a 360dp width gives (360 − 163 −
                        // 12) / 5 = 37dp per column.
                        val singleColumnRightRowWidth = (viewModel.width - leftRowWidth - paddingBetweenRight) / 5f

                        Header(
                            modifier = Modifier
                                .padding(bottom = 7.dp)
                                .fillMaxWidth(),
                            config = colorConfig,
                            leftWidth = leftRowWidth,
                            eachColumnWidth = singleColumnRightRowWidth,
                            name = data.divisionName
                        )

                        // One row per team, in list order. Rows are not sorted here, and the
                        // visible place number comes from team.order.
                        data.teams.forEach { team ->
                            StatRow(
                                modifier = Modifier,
                                config = colorConfig,
                                rowHeight = 32.5f.dp,
                                leftWidth = leftRowWidth,
                                eachColumnWidth = singleColumnRightRowWidth,
                                paddingBetweenRightColumns = paddingBetweenRight,
                                team = team
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds the table's title row with the same split as StatRow: a fixed-width left cell and a
 * weighted right cell with five columns.
 */
@Composable
private fun Header(
    modifier: Modifier,
    config: WidgetColorConfig,
    leftWidth: Dp,
    eachColumnWidth: Dp,
    name: String
) {
    val fontStyle = fontSemiBold.copy(fontSize = 13.sp, color = config.mainTextColor)
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        HeaderLeft(modifier = Modifier.width(leftWidth), fontStyle = fontStyle, divisionName = name)
        // weight(1f) makes the right cell take all remaining row width after leftWidth. Its 12dp
        // end padding matches paddingBetweenRight so header labels sit over the value columns.
        HeaderRight(modifier = Modifier.padding(end = 12.dp).weight(1f), fontStyle = fontStyle, eachColumnWidth = eachColumnWidth)
    }
}

@Composable
private fun HeaderLeft(
    modifier: Modifier,
    fontStyle: TextStyle,
    divisionName: String
) {
    // The 14dp start padding on the text sets the division title's indent from the block's left
    // edge.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Only the resource part is uppercased. The division name from data is shown as given,
        // followed by a space.
        Text(
            text = divisionName + " " + stringResource(R.string.nhl_division).uppercase(),
            modifier = Modifier
                .accessibilityId("standings_widget_division_name")
                .padding(start = 14.dp)
                .fillMaxWidth(),
            style = fontStyle
        )
    }
}

@Composable
private fun HeaderRight(modifier: Modifier, fontStyle: TextStyle, eachColumnWidth: Dp) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
        Text(
            text = stringResource(R.string.nhl_gp),
            modifier = Modifier
                .width(eachColumnWidth)
                .accessibilityId("standings_widget_gp_label"),
            style = fontStyle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = stringResource(R.string.nhl_w),
            modifier = Modifier
                .width(eachColumnWidth)
                .accessibilityId("standings_widget_w_label"),
            style = fontStyle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = stringResource(R.string.nhl_l),
            modifier = Modifier
                .width(eachColumnWidth)
                .accessibilityId("standings_widget_l_label"),
            style = fontStyle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = stringResource(R.string.nhl_ot),
            modifier = Modifier
                .width(eachColumnWidth)
                .accessibilityId("standings_widget_ot_label"),
            style = fontStyle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = stringResource(R.string.nhl_pts),
            modifier = Modifier
                .width(eachColumnWidth)
                .accessibilityId("standings_widget_pts_label"),
            style = fontStyle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Draws one team row at a fixed height. It has an optional highlight background and a bottom
 * separator, with the left block and the stat columns laid out as in Header.
 */
@Composable
private fun StatRow(
    modifier: Modifier,
    config: WidgetColorConfig,
    rowHeight: Dp,
    leftWidth: Dp,
    eachColumnWidth: Dp,
    paddingBetweenRightColumns: Dp,
    team: NhlDivisionStandingsData.Team
) {
    // A highlighted team recolours its name and stats with clientPrimaryColor. The place number
    // always keeps mainTextColor because StatLeft overrides its color.
    val fontStyle = fontMedium.copy(fontSize = 14.sp, color = if (team.highlightedTeam) config.clientPrimaryColor else config.mainTextColor)
    Row(modifier = modifier
        .height(rowHeight)
        .drawBehind {
            // A separate flag from highlightedTeam: this one fills the whole row with
            // secondaryColor behind the content.
            if (team.highlightedRow) {
                drawRect(config.secondaryColor)
            }
        }
        .drawBehind {
            // drawRect with only topLeft sizes the rect to the remaining area. Starting at
            // rowHeight − 0.5dp therefore yields a 0.5dp line across the full row width. Because
            // this drawBehind is chained after the highlight one, the line is painted over the
            // highlight.
            drawRect(config.separatorColor, topLeft = Offset(0f, (rowHeight - 0.5f.dp).toPx()))
        }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        StatLeft(modifier = Modifier.width(leftWidth), fontStyle = fontStyle, team = team, placeColor = config.mainTextColor)
        // Uses the same weight and end padding as HeaderRight, so each value cell lines up under
        // its label.
        StatRowRight(modifier = Modifier.padding(end = paddingBetweenRightColumns).weight(1f), fontStyle = fontStyle, eachColumnWidth = eachColumnWidth, team = team)
    }
}

@Composable
private fun StatLeft(modifier: Modifier, fontStyle: TextStyle, team: NhlDivisionStandingsData.Team, placeColor: Color) {
    // Width budget inside the 163dp block: the place cell takes 17dp padding + 15dp = 32dp, and
    // the logo takes 28dp. The name therefore gets at most 163 − 32 − 28 = 103dp, with 10dp of
    // that used as padding, leaving 93dp of text.
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The padding is applied before width, so it sits outside the 15dp text box. Place numbers
        // wider than 15dp wrap inside that box, because maxLines is not set here.
        Text(
            text = team.order,
            modifier = Modifier
                .accessibilityId("standings_widget_place_label")
                .padding(start = 17.dp)
                .width(15.dp),
            style = fontStyle.copy(color = placeColor)
        )
        // The logo is scaled with Fit into a fixed 28dp square, so it is not cropped whatever the
        // image's aspect ratio.
        ImageFromUrl(modifier = Modifier
            .accessibilityId("standings_widget_logo_image")
            .size(28.dp), data = team.logo, contentScale = ContentScale.Fit)
        // Long team names are cut to one line with an ellipsis within the width left over in the
        // block.
        Text(
            text = team.name,
            modifier = Modifier
                .padding(start = 10.dp)
                .accessibilityId("standings_widget_city_label"),
            style = fontStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun StatRowRight(modifier: Modifier, fontStyle: TextStyle, eachColumnWidth: Dp, team: NhlDivisionStandingsData.Team) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
        Text(
            text = team.gp,
            modifier = Modifier
                .width(eachColumnWidth)
                .accessibilityId("standings_widget_gp_value_label"),
            style = fontStyle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = team.w,
            modifier = Modifier
                .width(eachColumnWidth)
                .accessibilityId("standings_widget_w_value_label"),
            style = fontStyle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = team.l,
            modifier = Modifier
                .width(eachColumnWidth)
                .accessibilityId("standings_widget_l_value_label"),
            style = fontStyle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = team.ot,
            modifier = Modifier
                .width(eachColumnWidth)
                .accessibilityId("standings_widget_ot_value_label"),
            style = fontStyle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = team.pts,
            modifier = Modifier
                .width(eachColumnWidth)
                .accessibilityId("standings_widget_pts_value_label"),
            style = fontStyle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
