/*
 * Draws the NHL standings screen: a loading/refresh container holding an optional sponsor banner,
 * a tab selector, one table per standings group, and a key-notes footer with two links. State is
 * read from the view model's viewStateHolder on each recomposition, and every user action goes
 * back as an NhlStandingsEvent or a WidgetBaseEvent through handleEvent or handleBaseEvent. Each
 * table is split into a fixed-width team column on the left and a horizontally scrollable stat
 * grid on the right. The two halves stay aligned only because both use the same header height, top
 * margin and row height.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportsCore.ui.sponsorBanner.SportSponsorBanner
import com.evdera.sportsCore.utils.extensions.getScreenWidthInDp
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.utils.accessibility.NhlAccessibility
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.ui.widgets.SegmentedControl
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontNormal
import com.lanmefen.widgetFoundation.utils.compose.fontSemiBold

/**
 * Left inset shared by the conference label, the division label and the team rows; KeyNotes
 * repeats the same 18dp as a literal.
 */
private val paddingStart = 18.dp
/**
 * End inset applied after the division label and after the last stat cell of each header and value
 * row.
 */
private val paddingEnd = 5.dp
/**
 * Fixed width of the rank cell, so logos and team names start at the same x on every row.
 */
private val orderColumnWidth = 15.dp
/**
 * Height of both division/stat header rows; the left and right halves must use the same value or
 * their rows drift apart vertically.
 */
private val statHeaderRowHeight = 22.dp
/**
 * Height of every team row on both halves, and also the base for placing the bottom separator in
 * the drawBehind blocks.
 */
private val statRowHeight = 33.dp
/**
 * Width reserved for rank, logo and city; it is also subtracted from the screen width when
 * statWidth is computed.
 */
private val leftSideWidth = 150.dp
/**
 * Declared internal, so any file in the module can read it; nothing in this file uses it.
 */
internal val minStatsWidth = 34.dp

/**
 * Entry point for the standings screen; it reads its state straight from the view model and wraps
 * everything in BoxWithLoading, which receives the whole viewStateHolder as its state.
 */
@Composable
fun NhlStandingsContent(viewModel: NhlStandingsViewModel) {
    // Kept in a local so the loading container and the toolbar-colour background read the same
    // holder.
    val viewStateHolder = viewModel.viewStateHolder
    // A pull-to-refresh gesture becomes a Refresh base event with isPullToRefresh = true, so the
    // view model can tell it apart from other refreshes.
    BoxWithLoading(
        modifier = Modifier.fillMaxSize(),
        state = viewStateHolder,
        pullToRefreshTrigger = { viewModel.handleBaseEvent(WidgetBaseEvent.Refresh(isPullToRefresh = true)) }
    ) {
        // The background is painted with drawBehind in the toolbar colour before the 3dp top
        // padding is applied, so the padding strip is coloured as well.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind { drawRect(viewStateHolder.colorConfig.toolbarColor) }
                .padding(top = 3.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The banner only appears when a sponsor is present; a tapped link is passed on
            // unchanged inside OnSponsorClicked.
            viewStateHolder.sponsor?.let {
                SportSponsorBanner(
                    modifier = Modifier.accessibilityId("standings_top_sponsor_banner"),
                    menuItem = it,
                ) { link ->
                    viewModel.handleEvent(NhlStandingsEvent.OnSponsorClicked(link))
                }
            }
            // Each callback maps to one event: a tab index goes into OnTabChanged, and each footer
            // link becomes OnLinkClicked with its NhlStandingLinkType.
            StandingsList(
                config = viewModel.viewStateHolder.colorConfig,
                standingsTableList = viewModel.viewStateHolder.standingsTableDataList,
                tabs = viewModel.viewStateHolder.tabs,
                currentTabIndex = viewModel.viewStateHolder.currentSegmentIndex,
                onTabChanged = { viewModel.handleEvent(NhlStandingsEvent.OnTabChanged(it)) },
                onTieBreakingProcedureClicked = {
                    viewModel.handleEvent(NhlStandingsEvent.OnLinkClicked(NhlStandingLinkType.TieBreakingProcedure))
                },
                onStanleyCupPlayoffsFormatClicked = {
                    viewModel.handleEvent(NhlStandingsEvent.OnLinkClicked(NhlStandingLinkType.StanleyCupPlayoffsFormat))
                }
            )
        }
    }
}

/**
 * Builds the scrolling list in a fixed order (optional selector, one NhlStandingTable per entry,
 * then the footer) and works out the one stat-cell width that every table shares.
 */
@Composable
private fun StandingsList(
    config: WidgetColorConfig,
    standingsTableList: List<NhlStandingsTableData>,
    tabs: List<NhlStandingsType>,
    currentTabIndex: Int,
    onTabChanged: (Int) -> Unit,
    onTieBreakingProcedureClicked: () -> Unit,
    onStanleyCupPlayoffsFormatClicked: () -> Unit
) {
    // Density is needed to turn the navigation-bar inset, which is reported in pixels, into Dp.
    val density = LocalDensity.current
    // The bottom inset is added to the content padding so the last item can scroll above the
    // system navigation bar.
    val navigationBarHeight = with(density) {
        WindowInsets.navigationBars.getBottom(this).toDp()
    }
    // This is a screen width, not the width of this composable, so statWidth ignores any parent
    // padding.
    val screenWidth = getScreenWidthInDp()
    // The space right of the team column is shared by the nine stat columns
    val statWidth = remember(screenWidth) {
        (screenWidth - leftSideWidth) / 9
    }
    // The bottom padding is 50dp plus the navigation-bar height. With a 48dp bar the last item can
    // scroll 98dp above the bottom edge.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 50.dp + navigationBarHeight),
    ) {
        // With an empty tab list no selector item is emitted, so the first table becomes the first
        // item.
        if (tabs.isNotEmpty()) {
            // The selector scrolls away with the content because it is a list item and not a fixed
            // header.
            item {
                SegmentedControlPanel(
                    modifier = Modifier
                        .accessibilityId("standings_selector")
                        .padding(top = 28.dp)
                        .fillMaxWidth(),
                    tabs = tabs,
                    currentTabIndex = currentTabIndex,
                    config = config,
                    onTabChanged = onTabChanged
                )
            }
        }
        // Items are addressed by index with no key, so if the list changes, item state such as
        // each table's horizontal scroll position follows the position, not the data.
        items(standingsTableList.size) {
            NhlStandingTable(
                config = config,
                data = standingsTableList[it],
                statWidth = statWidth,
            )
        }
        // The footer is shown only when at least one table exists; its fixed key keeps its
        // identity stable as the number of tables changes.
        if (standingsTableList.isNotEmpty()) {
            item(key = "key_notes") {
                KeyNotes(
                    config = config,
                    onTieBreakingProcedureClicked = onTieBreakingProcedureClicked,
                    onStanleyCupPlayoffsFormatClicked = onStanleyCupPlayoffsFormatClicked,
                )
            }
        }
    }
}

/**
 * Draws one standings group: an optional conference heading, then a Row whose fixed left column
 * lists teams and whose weighted right column holds the scrollable stats. Row i on the left and
 * row i on the right describe the same entry of data.standings, because both halves iterate the
 * list in the same order.
 */
@Composable
private fun NhlStandingTable(
    modifier: Modifier = Modifier,
    config: WidgetColorConfig,
    data: NhlStandingsTableData,
    statWidth: Dp,
) {
    // Shared base style for stat values; each row later swaps only its colour.
    val standingDataFont = fontMedium.copy(config.mainTextColor, fontSize = 12.sp)
    // The nhl_empty_str resource id serves as the 'no conference' marker; any other id draws an
    // uppercased heading with a 55dp gap above it.
    if (data.conferenceNameRes != R.string.nhl_empty_str) {
        Text(
            modifier = Modifier
                .accessibilityId("standings_conference_name_label")
                .padding(start = paddingStart, top = 55.dp),
            text = stringResource(id = data.conferenceNameRes).uppercase(),
            style = fontBold.copy(config.mainTextColor, fontSize = 12.5.sp),
        )
    }
    // The caller's modifier is applied to this Row only, not to the conference heading above it.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The team side has a fixed width of leftSideWidth, and the stat side takes whatever is
        // left.
        Column(
            modifier = Modifier.width(leftSideWidth),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // data.marginTop is applied here and again on the stat header, which keeps the two
            // headers on the same baseline.
            Row(
                modifier = Modifier
                    .padding(top = data.marginTop)
                    .height(statHeaderRowHeight)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the division name use the leftover width inside the 150dp column
                // after the start and end padding.
                Text(
                    modifier = Modifier
                        .padding(start = paddingStart, end = paddingEnd)
                        .weight(1f)
                        .accessibilityId("standings_division_name_label"),
                    text = stringResource(id = data.divisionNameRes).uppercase(),
                    style = fontSemiBold.copy(config.mainTextColor, fontSize = 11.sp)
                )
            }
            // One 33dp row per team. The background and separator code is repeated exactly in the
            // stat half so that each line looks continuous across both columns.
            data.standings.forEach { standings ->
                Row(
                    modifier = Modifier
                        .height(statRowHeight)
                        .fillMaxWidth()
                        .drawBehind {
                            // Highlighted rows are filled with the secondary colour on both
                            // halves.
                            if (standings.highlightBackground) {
                                drawRect(config.secondaryColor)
                            }
                        }
                        .drawBehind {
                            // The local named height holds the separator colour: the main text
                            // colour for a bold separator, otherwise a fixed grey.
                            val height = if (standings.showBoldSeparator) {
                                config.mainTextColor
                            } else {
                                WidgetColors.App_Gray_A1A1A1
                            }
                            // Only the top-left corner is given, so drawRect fills from there to
                            // the bottom-right corner. With 1.5dp the strip runs from y = 31.5dp
                            // to 33dp, which makes the thickness come from the offset alone.
                            val thickness = if (standings.showBoldSeparator) 1.5.dp else 1.dp
                            drawRect(
                                color = height,
                                topLeft = Offset(0f, (statRowHeight - thickness).toPx())
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The inner Row carries the start padding and weight, so rank, logo and name
                    // sit inside the 150dp column after the 18dp inset.
                    Row(
                        modifier = Modifier
                            .padding(start = paddingStart)
                            .weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only the city text uses this colour; the rank always stays in the main
                        // text colour.
                        val textColor =
                            if (standings.highlightTeam) config.clientPrimaryColor else config.mainTextColor
                        // The rank is an Int turned into text, inside a cell 15dp wide.
                        Text(
                            text = standings.data.rank.toString(),
                            style = fontMedium.copy(config.mainTextColor, fontSize = 11.sp),
                            modifier = Modifier
                                .accessibilityId("standings_team_place_label")
                                .width(orderColumnWidth),
                        )
                        // The logo is fitted into a 28dp square, so logos of any aspect ratio keep
                        // their proportions inside the 33dp row.
                        ImageFromUrl(
                            modifier = Modifier
                                .accessibilityId("standings_team_logo_image")
                                .size(28.dp),
                            contentScale = ContentScale.Fit,
                            data = standings.data.logoUrl,
                        )
                        // The city has no width limit or ellipsis, so only the 150dp column around
                        // it bounds a long name.
                        Text(
                            text = standings.data.city,
                            style = fontMedium.copy(textColor, fontSize = 11.sp),
                            modifier = Modifier
                                .accessibilityId("standings_team_name_label")
                                .padding(start = 5.dp),
                        )
                    }
                }

            }
        }
        // weight(1f) gives this column the Row's remaining width, and horizontalScroll lets the
        // stat grid scroll sideways when its cells are wider than that. Inside the scroll the
        // width is unbounded, so fillMaxWidth on the child rows does not stretch them past their
        // content.
        Column(
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header uses the same top margin and height as the division header on the left;
            // the cells are spaced with SpaceBetween and padded at the end, the same way as the
            // value rows below.
            Row(
                modifier = Modifier
                    .padding(top = data.marginTop)
                    .height(statHeaderRowHeight)
                    .padding(end = paddingEnd),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each header cell is statWidth wide, centred, and cut to one line with an
                // ellipsis. Its code passed to generateStandingsStatNameId matches the code passed
                // to generateStandingsStatValueId for the value in the same column.
                Text(
                    modifier = Modifier
                        .accessibilityId(NhlAccessibility.generateStandingsStatNameId("GP"))
                        .width(statWidth),
                    text = "GP",
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = fontSemiBold.copy(config.mainTextColor, fontSize = 11.sp)
                )
                // The header order here must match the order of value cells in each row below, or
                // labels and numbers end up in different columns.
                Text(
                    modifier = Modifier
                        .accessibilityId(NhlAccessibility.generateStandingsStatNameId("W"))
                        .width(statWidth),
                    text = "W",
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = fontSemiBold.copy(config.mainTextColor, fontSize = 11.sp)
                )
                // Same cell pattern as the cells before it; only the label and its code differ.
                Text(
                    modifier = Modifier
                        .accessibilityId(NhlAccessibility.generateStandingsStatNameId("L"))
                        .width(statWidth),
                    text = "L",
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = fontSemiBold.copy(config.mainTextColor, fontSize = 11.sp)
                )
                // Same cell pattern, label "OT".
                Text(
                    modifier = Modifier
                        .accessibilityId(NhlAccessibility.generateStandingsStatNameId("OT"))
                        .width(statWidth),
                    text = "OT",
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = fontSemiBold.copy(config.mainTextColor, fontSize = 11.sp)
                )
                // Same cell pattern, label "PTS".
                Text(
                    modifier = Modifier
                        .accessibilityId(NhlAccessibility.generateStandingsStatNameId("PTS"))
                        .width(statWidth),
                    text = "PTS",
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = fontSemiBold.copy(config.mainTextColor, fontSize = 11.sp)
                )
                // Same cell pattern, label "RW".
                Text(
                    modifier = Modifier
                        .accessibilityId(NhlAccessibility.generateStandingsStatNameId("RW"))
                        .width(statWidth),
                    text = "RW",
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = fontSemiBold.copy(config.mainTextColor, fontSize = 11.sp)
                )
                // Same cell pattern, label "GF".
                Text(
                    modifier = Modifier
                        .accessibilityId(NhlAccessibility.generateStandingsStatNameId("GF"))
                        .width(statWidth),
                    text = "GF",
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = fontSemiBold.copy(config.mainTextColor, fontSize = 11.sp)
                )
                // Same cell pattern, label "GA".
                Text(
                    modifier = Modifier
                        .accessibilityId(NhlAccessibility.generateStandingsStatNameId("GA"))
                        .width(statWidth),
                    text = "GA",
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = fontSemiBold.copy(config.mainTextColor, fontSize = 11.sp)
                )
                // A four-letter label in a narrow cell can be cut short by the ellipsis when
                // statWidth is small.
                Text(
                    modifier = Modifier
                        .accessibilityId(NhlAccessibility.generateStandingsStatNameId("DIFF"))
                        .width(statWidth),
                    text = "DIFF",
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = fontSemiBold.copy(config.mainTextColor, fontSize = 11.sp)
                )
                // Last header cell; paddingEnd on the Row follows it.
                Text(
                    modifier = Modifier
                        .accessibilityId(NhlAccessibility.generateStandingsStatNameId("STRK"))
                        .width(statWidth),
                    text = "STRK",
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = fontSemiBold.copy(config.mainTextColor, fontSize = 11.sp)
                )
            }
            // Walks the same list as the team column, so the row order matches one for one.
            data.standings.forEach { standings ->
                val data = standings.data
                // TextStyle.copy takes the colour as its first parameter, so only the colour
                // changes. The highlighted team is drawn in the client primary colour, the same
                // rule the city text follows on the left.
                val standingsText = standingDataFont.copy(
                    if (standings.highlightTeam) {
                        config.clientPrimaryColor
                    } else {
                        config.mainTextColor
                    }
                )
                // Repeats the left half's row height, highlight fill and bottom separator, so each
                // line reads as one band across both columns.
                Row(
                    modifier = Modifier
                        .height(statRowHeight)
                        .fillMaxWidth()
                        .drawBehind {
                            if (standings.highlightBackground) {
                                drawRect(config.secondaryColor)
                            }
                        }
                        .drawBehind {
                            // Same colour choice as on the left: main text colour for a bold
                            // separator, grey otherwise.
                            val height =
                                if (standings.showBoldSeparator) {
                                    config.mainTextColor
                                } else {
                                    WidgetColors.App_Gray_A1A1A1
                                }
                            // The thickness must match the left half, or the separator would jump
                            // in height where the two columns meet.
                            val thickness = if (standings.showBoldSeparator) 1.5.dp else 1.dp
                            // As on the left, the rectangle runs from the offset to the bottom
                            // edge, so its height equals the thickness.
                            drawRect(
                                color = height,
                                topLeft = Offset(0f, (statRowHeight - thickness).toPx())
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // fillMaxHeight fills the 33dp row, so the highlight and separator drawn by
                    // the parent cover the whole height behind the cells.
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(end = paddingEnd),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Values are already strings and are shown as given, centred on one line
                        // and cut with an ellipsis if they are wider than statWidth.
                        Text(
                            modifier = Modifier
                                .accessibilityId(NhlAccessibility.generateStandingsStatValueId("GP"))
                                .width(statWidth),
                            text = data.gamesPlayed,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = standingsText,
                        )
                        // Same value-cell pattern: statWidth wide, centred, one line, with the
                        // row's colour.
                        Text(
                            modifier = Modifier
                                .accessibilityId(NhlAccessibility.generateStandingsStatValueId("W"))
                                .width(statWidth),
                            text = data.wins,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = standingsText,
                        )
                        // Same value-cell pattern, column "L".
                        Text(
                            modifier = Modifier
                                .accessibilityId(NhlAccessibility.generateStandingsStatValueId("L"))
                                .width(statWidth),
                            text = data.losses,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = standingsText,
                        )
                        // Same value-cell pattern, column "OT", filled from overTimeLosses.
                        Text(
                            modifier = Modifier
                                .accessibilityId(NhlAccessibility.generateStandingsStatValueId("OT"))
                                .width(statWidth),
                            text = data.overTimeLosses,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = standingsText,
                        )
                        // Same value-cell pattern, column "PTS".
                        Text(
                            modifier = Modifier
                                .accessibilityId(NhlAccessibility.generateStandingsStatValueId("PTS"))
                                .width(statWidth),
                            text = data.points,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = standingsText,
                        )
                        // Same value-cell pattern, column "RW", filled from regulationWins.
                        Text(
                            modifier = Modifier
                                .accessibilityId(NhlAccessibility.generateStandingsStatValueId("RW"))
                                .width(statWidth),
                            text = data.regulationWins,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = standingsText,
                        )
                        // Same value-cell pattern, column "GF".
                        Text(
                            modifier = Modifier
                                .accessibilityId(NhlAccessibility.generateStandingsStatValueId("GF"))
                                .width(statWidth),
                            text = data.goalsFor,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = standingsText,
                        )
                        // Same value-cell pattern, column "GA".
                        Text(
                            modifier = Modifier
                                .accessibilityId(NhlAccessibility.generateStandingsStatValueId("GA"))
                                .width(statWidth),
                            text = data.goalsAgainst,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = standingsText,
                        )
                        // Same value-cell pattern, column "DIFF", filled from goalDiff.
                        Text(
                            modifier = Modifier
                                .accessibilityId(NhlAccessibility.generateStandingsStatValueId("DIFF"))
                                .width(statWidth),
                            text = data.goalDiff,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = standingsText,
                        )
                        // Last value cell; any text, including a long streak, is cut to statWidth.
                        Text(
                            modifier = Modifier
                                .accessibilityId(NhlAccessibility.generateStandingsStatValueId("STRK"))
                                .width(statWidth),
                            text = data.streak,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = standingsText,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Centres a SegmentedControl over the available width and draws each tab's label from its string
 * resource.
 */
@Composable
private fun SegmentedControlPanel(
    modifier: Modifier,
    tabs: List<NhlStandingsType>,
    currentTabIndex: Int,
    config: WidgetColorConfig,
    onTabChanged: (Int) -> Unit,
) {
    // The Box centres the control whenever its maximum width is smaller than the space available.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The maximum width depends on the tab count: three or more tabs may grow to 550dp, while
        // one or two are capped at 240dp.
        SegmentedControl(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .widthIn(max = if (tabs.size > 2) 550.dp else 240.dp)
                .fillMaxWidth(),
            data = tabs,
            selected = tabs.getOrNull(currentTabIndex) ?: NhlStandingsType.Division,
            isLightTheme = config.useLightTheme,
            onTabChanged = onTabChanged,
            content = { type, selected ->
                Text(
                    text = stringResource(id = type.stringId),
                    modifier = Modifier.accessibilityId(type.accessibilityId),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = (if (selected) fontBold else fontMedium).copy(
                        config.mainTextColor,
                        fontSize = 11.sp
                    )
                )
            }
        )
    }
}

/**
 * Footer with a Key heading, the key text, and two underlined links whose taps go to the given
 * callbacks.
 */
@Composable
private fun KeyNotes(
    config: WidgetColorConfig,
    onTieBreakingProcedureClicked: () -> Unit,
    onStanleyCupPlayoffsFormatClicked: () -> Unit,
) {
    // The 18dp horizontal padding matches paddingStart, so the footer lines up with the table
    // labels.
    Column(
        modifier = Modifier
            .accessibilityId("standings_key_note_container")
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top padding sets the gap between the last table and the footer.
        Text(
            text = stringResource(R.string.nhl_key),
            modifier = Modifier
                .accessibilityId("standings_key_label")
                .padding(top = 25.dp, bottom = 8.dp),
            style = fontBold.copy(config.mainTextColor, fontSize = 12.5.sp)

        )
        // A fixed 15sp line height spaces lines evenly if the key text wraps over several lines.
        Text(
            text = stringResource(R.string.nhl_standings_keys),
            modifier = Modifier
                .accessibilityId("standings_key_note"),
            style = fontNormal.copy(config.mainTextColor, fontSize = 12.sp),
            lineHeight = 15.sp
        )
        // baseClickable comes after padding in the chain, so it is applied to the area inside the
        // 22dp top padding.
        LinkTextUnderline(
            modifier = Modifier
                .accessibilityId("standings_nhl_tie_breaking_link")
                .padding(top = 22.dp)
                .baseClickable(onTieBreakingProcedureClicked),
            config = config,
            stringResource(id = R.string.nhl_tie_breaking_procedure),
        )
        // Built the same way as the first link but tied to the playoffs-format callback.
        LinkTextUnderline(
            modifier = Modifier
                .accessibilityId("standings_nhl_stanley_cup_playoffs_format_link")
                .padding(top = 22.dp)
                .baseClickable(onStanleyCupPlayoffsFormatClicked),
            config = config,
            stringResource(id = R.string.nhl_stanley_cup_playoffs_format),
        )
    }
}


/**
 * Draws an underlined label followed by a small link icon; the caller's modifier, clicks included,
 * wraps the whole row.
 */
@Composable
private fun LinkTextUnderline(modifier: Modifier, config: WidgetColorConfig, text: String) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No fontSize is set, so the size comes from the fontSemiBold base style.
        Text(
            text = text,
            modifier = Modifier.padding(end = 4.dp),
            style = fontSemiBold.copy(config.mainTextColor),
            textDecoration = TextDecoration.Underline
        )

        // The drawable is tinted with the main text colour so the icon matches the label in light
        // and dark colour configs.
        ImageFromUrl(
            modifier = Modifier.size(11.dp),
            data = com.evdera.sportscore.R.drawable.core_ic_link,
            colorFilter = ColorFilter.tint(config.mainTextColor),
        )
    }
}
