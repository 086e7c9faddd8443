/*
 * Draws the team schedule screen in Jetpack Compose. A column shows an optional sponsor banner,
 * then either the full schedule or a calendar list, depending on the tab stored in the view model.
 * The calendar path goes through List, a LazyColumn of ScheduleRow items. Each row is sent by its
 * type to a cell composable for a final, future, next or live game, or for a calendar month. Taps
 * in the cells come back as GameDataModel callbacks, and CalendarView turns them into
 * ScheduleEvent objects passed to CoreScheduleViewModel.handleEvent. Colours come from a
 * WidgetColorConfig and alternate by row index unless useSameBackground is set.
 */
package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evdera.sportsCore.ui.sponsorBanner.SportSponsorBanner
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.ui.shared.ActionButton
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButton
import com.lanmefen.widgetFoundation.utils.compose.fontNormal
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import com.evdera.sportsCore.utils.extensions.getScreenWidthInDp
import com.lanmefen.widgetFoundation.utils.ModifierCacheHolder

// Column content of the team schedule: the sponsor banner, then either the full list or the calendar.
@Composable
internal fun ColumnScope.teamScheduleColumnContent(
    holder: ScheduleViewStateHolder,
    model: CoreScheduleViewModel,
    onLinkClick : (MenuItem) -> Unit
) {


    // weight(1f) comes from the ColumnScope receiver, so this column takes the height left in the
    // parent; that is why the function is an extension on ColumnScope.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When the holder has no banner, nothing is drawn and the schedule starts at the top of
        // the column.
        holder.sponsorBanner?.let {
            SportSponsorBanner(Modifier.accessibilityId("schedule_top_sponsor_banner"), it, onLinkClick)
        }

        // The tab is read through model.viewStateHolder, not the holder parameter; any tab other
        // than ScheduleTab.List shows the calendar.
        if (model.viewStateHolder.currentTab == ScheduleTab.List) {
            // The scroll state lives in the holder, not in this composable, so the list keeps its
            // position for as long as the holder keeps the same state object.
            val listState = holder.fullScheduleListState
            FullSchedule(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                colorConfig = holder.colorConfig,
                viewModel = model,
                listState = listState
            )
        } else {
            // The calendar gets its own calendarListState, so the list and calendar tabs keep
            // separate scroll positions.
            CalendarView(model, holder.calendarListState)
        }
    }
}

// Cell for a finished game: date, final label, team logos, names, scores and an optional
// match stats button.
@Composable
private fun FinalGame(
    model: GameDataModel,
    backgroundColor: Color,
    config: WidgetColorConfig,
    onMatchStatsClicked: (game: GameDataModel) -> Unit,
) {
    // remember has no keys here, so the height is worked out once for this call site: 143dp when
    // the playoff label has visible text, otherwise 123dp.
    val projectedHeight =
        remember {
            // If there's an additional line of text to display we'll want to create a bit of extra
            // layout room for it.
            if (model.extraPlayoffLabel.isBlank().not()) 123.dp + 20.dp else 123.dp
        }

    // The outer column has the fixed projectedHeight with a 1dp bottom padding, and its rectangle
    // is drawn inside that padding.
    Column(
        modifier =
            Modifier
                .accessibilityId("final_game_cell")
                .padding(bottom = 1.dp)
                .height(projectedHeight)
                .fillMaxSize()
                .drawBehind {
                    // Home games take the client primary colour and other games a fixed gray.
                    drawRect(color = if (model.isHomeGame) config.clientPrimaryColor else WidgetColors.App_Gray_C3C5C8)
                },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column all of the outer height. background comes before the
        // padding calls, so the row colour also fills the padded margins.
        Column(
            modifier = Modifier.weight(1f).fillMaxHeight().background(backgroundColor).padding(start = 15.dp, end = 7.dp).padding(top = 12.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // isBlank().not() treats a whitespace-only label as missing. This is the same test as
            // in projectedHeight, so the extra 20dp is reserved exactly when this text is shown.
            if (model.extraPlayoffLabel.isBlank().not()) {
                Text(
                    modifier = Modifier.accessibilityId("season_type_label").padding(bottom = 12.dp),
                    text = model.extraPlayoffLabel,
                    style = headLineTextStyle.copy(color = config.mainTextColor, fontSize = 13.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // fillMaxWidth(.70f) gives the left column 70% of the width, and the weighted Box
            // after it takes the remaining 30%.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // SpaceBetween keeps the date row at the top and the second team row at the
                // bottom, with the first team row between them.
                Column(
                    modifier = Modifier.fillMaxWidth(.70f).fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The weights 0.75 and 0.2 split each row about 79% to 21% (0.75/0.95 and
                    // 0.2/0.95), so the final label and both scores share one column.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            modifier = Modifier.weight(0.75f).accessibilityId("game_date"),
                            text = model.scheduleDateTime,
                            style = dateTimeTextStyle.copy(color = config.mainTextColor),
                        )

                        Box(
                            modifier = Modifier.weight(0.2f),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                modifier = Modifier.accessibilityId("final_label"),
                                text = stringResource(R.string.core_final),
                                style = finalTextTextStyle.copy(color = config.mainTextColor),
                            )
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        TeamInfo(
                            modifier = Modifier.weight(0.75f).height(35.dp),
                            logo = model.team1Logo,
                            name = model.team1Name,
                            colorConfig = config,
                            imageAccessibilityId = "team_1_logo",
                            nameAccessibilityId = "team_1_name",
                        )

                        Box(
                            modifier = Modifier.weight(0.2f),
                            contentAlignment = Alignment.Center,
                        ) {
                            // A null score is shown as an empty string.
                            Text(
                                modifier = Modifier.accessibilityId("team_1_score"),
                                text = model.team1Score?.toString() ?: "",
                                style = resultTextTextStyle.copy(color = config.mainTextColor),
                            )
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        TeamInfo(
                            modifier = Modifier.weight(0.75f).height(35.dp),
                            logo = model.team2Logo,
                            name = model.team2Name,
                            colorConfig = config,
                            imageAccessibilityId = "team_2_logo",
                            nameAccessibilityId = "team_2_name",
                        )

                        Box(
                            modifier = Modifier.weight(0.2f),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                modifier = Modifier.accessibilityId("team_2_score"),
                                text = model.team2Score?.toString() ?: "",
                                style = resultTextTextStyle.copy(color = config.mainTextColor),
                            )
                        }
                    }
                }
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The tournament image sits at the top centre of the right column and is moved
                    // 4dp up.
                    if (model.isNbaInSeasonTournament) {
                        // 3.1304348 equals 72f / 23f, the ratio FutureGame computes, so at 72dp
                        // wide the image is 23dp tall.
                        val aspectRatio = remember { 3.1304348f }
                        ImageFromUrl(
                            modifier =
                                Modifier
                                    .align(alignment = Alignment.TopCenter)
                                    .width(72.dp)
                                    .aspectRatio(ratio = aspectRatio)
                                    .absoluteOffset(y = -4.dp),
                            data =
                                if (config.useLightTheme) {
                                    // The light drawable is used with the light theme, the dark
                                    // one otherwise.
                                    R.drawable.core_logo_nba_in_season_light
                                } else {
                                    R.drawable.core_logo_nba_in_season_dark
                                },
                        )
                    }

                    // The button area is anchored to the bottom with a fixed 80dp height, whether
                    // or not a button is shown.
                    Box(
                        modifier =
                            Modifier
                                .align(alignment = Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(80.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The model supplies the visibility flag, the accessibility id and the
                        // text resource; a null resource gives an empty label.
                        if (model.showStatsButton) {
                            // A click hands the whole game model to the caller.
                            ActionButton(
                                modifier =
                                    Modifier
                                        .accessibilityId(model.matchStatsButtonAccessibilityId)
                                        .fillMaxWidth(),
                                text = model.matchStatsButtonTextRes?.let { stringResource(it) } ?: "",
                                backgroundColor = backgroundColor,
                                borderColor = config.clientPrimaryColor,
                                textColor = config.clientPrimaryColor,
                                onClick = { onMatchStatsClicked(model) },
                            )
                        }
                    }
                }
            }
        }
    }
}

// Cell for a game that has not started yet: its background, the optional playoff label,
// the date, the two team blocks, the action buttons and the optional broadcast and sponsor line.
@Composable
private fun FutureGame(
    config: WidgetColorConfig,
    model: GameDataModel,
    item: MenuItem?,
    backgroundColor: Color,
    onBuyTicketsClicked: (GameDataModel) -> Unit,
    onBuyParkingClicked: (GameDataModel) -> Unit,
    onTuneInClicked: (GameDataModel) -> Unit,
) {
    // The remember is keyed on the broadcast, sponsor and label text, so this height is recomputed
    // when any of them change. Without broadcast or sponsor text the cell is 125dp,
    // otherwise 152dp, and a playoff label adds 20dp. For example, broadcast text plus a label
    // gives 172dp.
    val height = remember(model.broadcast, item?.value, model.extraPlayoffLabel) {
        (if (model.broadcast.isBlank() && item?.value.isNullOrBlank()) 125.dp
        else 152.dp).let {
            // The keys given to remember cover every input used here, so the height follows the
            // label and the broadcast or sponsor text.
            if (model.extraPlayoffLabel.isBlank()) it else it + 20.dp
        }
    }
    // This value is not remembered. In a Column, fillMaxHeight uses the height left after the
    // earlier children, so the team row takes all of it (1f) when there is no broadcast or sponsor
    // line and 80% when there is, leaving the rest to the bottom row.
    val teamsNameHeight =
        if (model.broadcast.isBlank() && item?.value.isNullOrBlank()) 1f
        else 0.8f
    // drawBehind comes before the padding, so the background rectangle covers the whole cell,
    // while the padding only moves the content.
    Column(
        modifier = Modifier
            .accessibilityId("scheduled_game_cell")
            .height(height)
            .fillMaxWidth()
            .drawBehind {
                drawRect(
                    color = backgroundColor
                )
            }
            .padding(start = 15.dp, top = 0.dp, end = 7.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This uses the same isNotBlank test as the height calculation, so the 20dp added there
        // matches the label drawn here.
        if (model.extraPlayoffLabel.isNotBlank())
            Text(
                modifier = Modifier
                    .accessibilityId("season_type_label")
                    .padding(top = 13.dp),
                text = model.extraPlayoffLabel,
                style = headLineTextStyle.copy(
                    color = config.mainTextColor,
                    fontSize = 13.sp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        // The team row height fraction decides how much room is left for the broadcast row at the
        // end of the cell.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(teamsNameHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The split matches FinalGame: 70% for the date and teams, with the weighted Box
            // taking the rest.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // Two padding calls around fillMaxWidth give 10dp above the date and 5dp below it.
                Text(
                    modifier = Modifier
                        .accessibilityId("game_date")
                        .padding(bottom = 5.dp)
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    text = model.scheduleDateTime,
                    style = dateTimeTextStyle.copy(color = config.mainTextColor)
                )
                // The team rows are 40dp each. SpaceBetween in the parent pushes this pair to the
                // bottom, away from the date.
                Column {
                    TeamInfo(
                        Modifier
                            .height(40.dp)
                            .fillMaxWidth(),
                        model.team1Logo,
                        model.team1Name,
                        config,
                        "team_1_logo",
                        "team_1_name"
                    )
                    TeamInfo(
                        Modifier
                            .height(40.dp)
                            .fillMaxWidth(),
                        model.team2Logo,
                        model.team2Name,
                        config,
                        "team_2_logo",
                        "team_2_name"
                    )
                }

            }
            // weight(1f) gives this Box the remaining 30% of the width, 8dp lower than the team
            // column.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                if (model.isNbaInSeasonTournament) {
                    // 72f / 23f is about 3.13, so the 72dp-wide image is about 23dp tall.
                    val ratio = remember {
                        72f / 23f
                    }
                    ImageFromUrl(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 5.dp)
                            .width(72.dp)
                            .aspectRatio(ratio)
                            .absoluteOffset(y = (-4).dp),
                        data = if (config.useLightTheme) R.drawable.core_logo_nba_in_season_light
                        else R.drawable.core_logo_nba_in_season_dark
                    )
                }
                // Action buttons
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .height(80.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.SpaceAround
                ) {
                    // Each button depends only on its own flag. SpaceAround spreads whichever
                    // buttons are shown over the fixed 80dp.
                    if (model.showBuyTicketsButton) {
                        ActionButton(
                            modifier = Modifier
                                .accessibilityId("buy_tickets_button")
                                .fillMaxWidth(),
                            text = stringResource(id = R.string.core_Buy_Tickets),
                            backgroundColor = backgroundColor,
                            textColor = config.clientPrimaryColor,
                            borderColor = config.clientPrimaryColor,
                        ) {
                            // Each button callback passes the current model, so the caller knows
                            // which game was tapped.
                            onBuyTicketsClicked(model)
                        }
                    }
                    if (model.showTuneInButton) {
                        // The 6dp vertical padding keeps the tune-in button apart from the buttons
                        // above and below it.
                        ActionButton(
                            modifier = Modifier
                                .accessibilityId("tune_in_button")
                                .padding(vertical = 6.dp)
                                .fillMaxWidth(),
                            text = stringResource(id = R.string.core_tune_in),
                            backgroundColor = backgroundColor,
                            textColor = config.clientPrimaryColor,
                            borderColor = config.clientPrimaryColor,
                        ) {
                            onTuneInClicked(model)
                        }
                    }
                    if (model.showBuyParkingButton) {
                        // The parking button swaps the colours: a primary fill with
                        // background-coloured text, unlike the outlined ticket and tune-in
                        // buttons.
                        ActionButton(
                            modifier = Modifier
                                .accessibilityId("buy_parking_button")
                                .fillMaxWidth(),
                            text = stringResource(id = R.string.core_Buy_Parking),
                            backgroundColor = config.clientPrimaryColor,
                            textColor = backgroundColor,
                            borderColor = config.clientPrimaryColor,
                        ) {
                            onBuyParkingClicked(model)
                        }
                    }
                }
            }
        }
        // This is the inverse of the test used for the height and teamsNameHeight. When it holds,
        // weight(1f) gives this row the height left below the team row.
        if (!model.broadcast.isBlank() || !item?.value.isNullOrBlank())
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .weight(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The broadcast text takes 70% of the width, in line with the team column above.
                // If only the sponsor is set, the blank text still takes that width.
                Text(
                    modifier = Modifier
                        .accessibilityId("broadcast_info_label")
                        .fillMaxWidth(0.7f),
                    text = model.broadcast,
                    style = broadcastTextStyle.copy(color = config.mainTextColor),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // item?.value can be null when there is no sponsor item; it is passed on as is.
                GameSponsorInfo(Modifier.weight(1f), config, item?.value)
            }
    }
}

// The next game cell: team logos, date, playoff status, sponsor info,
// action buttons and broadcast line.
@Composable
private fun NextGame(
	colorConfig: WidgetColorConfig,
	game: GameDataModel,
	sponsor: MenuItem?,
	backgroundColor: Color,
	buttons: List<VstScheduleButton>
) {
	// Unlike the other cells, this one has no fixed height and grows with its content. The
	// background is drawn before the padding, so it covers the padded area too.
	Column(Modifier
		.accessibilityId("next_game_cell")
		.drawBehind {
			drawRect(backgroundColor)
		}
		.padding(top = 20.dp, bottom = 10.dp)
		.padding(horizontal = 25.dp)) {
		// The weights .18, .9 and .18 split the row into about 14%, 71% and 14% of the width
		// (0.18/1.26 and 0.9/1.26).
		Row(modifier = Modifier
			.padding(bottom = 5.dp)
			.fillMaxWidth(),
		horizontalArrangement = Arrangement.SpaceBetween) {
			// aspectRatio(1f) makes the logo a square as wide as its weighted share, and
			// ContentScale.Fit keeps the whole image inside it.
			ImageFromUrl(
				Modifier
					.padding(top = 5.dp)
					.weight(.18f)
					.aspectRatio(1f)
					.accessibilityId("team_1_logo"),
				game.team1Logo,
				ContentScale.Fit
			)

			// The centre column has 4dp of padding on each side and 2dp at the bottom, with its
			// texts centred.
			Column(
				modifier = Modifier
					.weight(0.9f)
					.padding(horizontal = 4.dp)
					.padding(0.dp, 0.dp, 0.dp, 2.dp),
				verticalArrangement = Arrangement.SpaceBetween,
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				Text(
					modifier = Modifier
						.accessibilityId("next_label")
						.padding(0.dp, 0.dp, 0.dp, 7.dp),
					text = stringResource(R.string.core_schedule_next_game),
					style = headLineTextStyle.copy(color = colorConfig.mainTextColor),
				)
				// The date is limited to one 12sp line and ends with an ellipsis if it is too
				// long.
				Text(
					modifier = Modifier
						.accessibilityId("game_date")
						.padding(0.dp, 0.dp, 0.dp, 12.dp),
					text = game.scheduleDateTime,
					style = dateTimeTextStyle.copy(fontSize = 12.sp, color = colorConfig.mainTextColor),
					overflow = TextOverflow.Ellipsis,
					maxLines = 1
				)
				// This cell reads extraPlayoffStatus, while the final and future cells read
				// extraPlayoffLabel.
				if (game.extraPlayoffStatus.isNotBlank()) {
					Text(
						modifier = Modifier
							.accessibilityId("season_type_label")
							.padding(0.dp, 0.dp, 0.dp, 12.dp),
						text = game.extraPlayoffStatus,
						style = fontNormal.copy(color = colorConfig.mainTextColor, fontSize = 8.5.sp),
						overflow = TextOverflow.Ellipsis,
						maxLines = 2
					)
				}
				// Only the sponsor value is passed; the Modifier parameter keeps its default.
				GameSponsorInfo(colorConfig = colorConfig, sponsor = sponsor?.value)
			}
			ImageFromUrl(
				Modifier
					.padding(top = 5.dp)
					.weight(.18f)
					.aspectRatio(1f)
					.accessibilityId("team_2_logo"),
				game.team2Logo,
				ContentScale.Fit
			)
		}

		// The buttons are centred, and each is 115dp wide including 10dp padding on either side.
		Row(
			modifier = Modifier
				.padding(0.dp, 0.dp, 0.dp, 15.dp)
				.fillMaxWidth(),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.Center
		) {
			// The buttons come from the row item in list order, not from the callbacks List
			// receives.
			buttons.forEach {
				// action is nullable, so a button with no action does nothing when clicked;
				// otherwise it gets this game.
				ActionButton(
					modifier = Modifier
						.width(115.dp)
						.padding(10.dp, 0.dp), type = it.type,
					text = stringResource(it.scheduleButtonType.textRes),
					colorPrimary = colorConfig.clientPrimaryColor,
					backgroundColor = backgroundColor,
					onClick = { it.action?.invoke(game) }
				)
			}
		}

		// With the tournament flag but a blank broadcast, this box still appears, showing the
		// image beside empty text.
		if (game.isNbaInSeasonTournament || game.broadcast.isNotBlank()) {
			Box(modifier = Modifier.fillMaxWidth()) {
				// In tournament mode, 45dp of horizontal padding keeps the centred text clear of
				// the image on the right edge.
				Text(
					modifier = Modifier
						.accessibilityId("broadcast_info_label")
						.align(Alignment.Center)
						.padding(horizontal = (if (game.isNbaInSeasonTournament) 45.dp else 0.dp))
						.fillMaxWidth(),
					text = game.broadcast,
					style = broadcastTextStyle.copy(color = colorConfig.mainTextColor),
					textAlign = TextAlign.Center,
					overflow = TextOverflow.Ellipsis,
					maxLines = 2,
				)
				if (game.isNbaInSeasonTournament) {
					// 72f / 33f is about 2.18, so at 33dp high the image is about 72dp wide.
					val aspectRatio = remember { 72f / 33f }
					// absoluteOffset moves the image 25dp right and 8dp down in pixels, and the
					// move is not mirrored in right-to-left layouts.
					ImageFromUrl(
						Modifier
							.absoluteOffset { IntOffset(25.dp.roundToPx(), 8.dp.roundToPx()) }
							.align(Alignment.CenterEnd)
							.height(33.dp)
							.aspectRatio(aspectRatio),
						if (colorConfig.useLightTheme) {
							R.drawable.core_logo_nba_in_season_light
						} else {
							R.drawable.core_logo_nba_in_season_dark
						}
					)
				}
			}
		}
	}
}

/**
 * Builds calendar-mode callbacks that send ScheduleEvents to the view model, then draws the
 * calendar rows through List with one background colour.
 */
@Composable
private fun CalendarView(viewModel: CoreScheduleViewModel, state: LazyListState) {
    // remember without keys keeps one lambda for the life of this composable, so List gets the
    // same callback on every recomposition; the lambda keeps the viewModel from the first
    // composition.
    val onStatsClicked: (game: GameDataModel) -> Unit = remember {
        { game ->
            viewModel.handleEvent(ScheduleEvent.OnMatchStatsClicked(game = game))
        }
    }

    // The parking and ticket events carry isCalendarMode = true; the stats, tune-in, day and
    // preview events take no such flag.
    val onBuyParkingCallback: (game: GameDataModel) -> Unit = remember {
        { game ->
            viewModel.handleEvent(ScheduleEvent.OnBuyParkingClicked(isCalendarMode = true, game = game))
        }
    }

    val onBuyTicketsCallback: (game: GameDataModel) -> Unit = remember {
        { game ->
            viewModel.handleEvent(ScheduleEvent.OnBuyTicketsClicked(isCalendarMode = true, game = game))
        }
    }

    val onTuneInCallback: (game: GameDataModel) -> Unit = remember {
        { game ->
            viewModel.handleEvent(ScheduleEvent.OnTuneInClicked(game = game))
        }
    }

    // The Long day key comes from the month view's onDayChanged and is sent as OnDayClicked.
    val onDateClicked: (Long) -> Unit = remember {
        { newDate ->
            viewModel.handleEvent(ScheduleEvent.OnDayClicked(dayKey = newDate))
        }
    }

    val onPreviewClickCallback: (game: GameDataModel) -> Unit = remember {
        { game ->
            viewModel.handleEvent(ScheduleEvent.OnPreviewClicked(game = game))
        }
    }
    val calendarRows = viewModel.viewStateHolder.calendarRows
    // useSameBackground = true gives every calendar row primaryColor instead of alternating
    // colours.
    List(
        colorConfig = viewModel.viewStateHolder.colorConfig,
        listState = state,
        items = calendarRows,
        onMatchStatsClicked = onStatsClicked,
        onBuyTicketsClicked = onBuyTicketsCallback,
        onBuyParkingClicked = onBuyParkingCallback,
        onTuneInClicked = onTuneInCallback,
        onDayChanged = onDateClicked,
        onPreviewClicked = onPreviewClickCallback,
        useSameBackground = true
    )
}
/**
 * Draws any list of ScheduleRow items in a LazyColumn; the modifier and the list state belong to
 * the LazyColumn.
 */
@Composable
fun List(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    listState: LazyListState,
    items: List<ScheduleRow>,

    onMatchStatsClicked: (game: GameDataModel) -> Unit,
    onBuyTicketsClicked: (game: GameDataModel) -> Unit,
    onBuyParkingClicked: (game: GameDataModel) -> Unit,
    onPreviewClicked: (game: GameDataModel) -> Unit,
    onTuneInClicked: (game: GameDataModel) -> Unit,
    onDayChanged: (epoch: Long) -> Unit,

    useSameBackground: Boolean = false

    ) {
    // A single ModifierCacheHolder is kept per List and handed to every row, where month rows use
    // it.
    val cache = remember { ModifierCacheHolder() }
    // A week row spans the screen width minus a small margin, split over seven days
    val itemWidth = (getScreenWidthInDp() - 4.dp) / 7
    // On a 360dp-wide screen the day height is (360 − 4) / 7 ≈ 50.86dp. The navigation bar insets
    // are used as content padding so the last row is not hidden behind the bar.
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = WindowInsets.navigationBars.asPaddingValues(),
    ) {
        // Rows are keyed by item.id, so ids must be unique; LazyColumn throws on a duplicate key.
        // The index from itemsIndexed drives the colour striping.
        itemsIndexed(items, key = { _, item -> item.id }) { index, item ->
            ScheduleRow(
                index = index,
                item = item,
                list = items,
                useSameBackground = useSameBackground,
                config = colorConfig,
                onMatchStatsClicked = onMatchStatsClicked,
                onBuyTicketsClicked = onBuyTicketsClicked,
                onBuyParkingClicked = onBuyParkingClicked,
                onTuneInClicked = onTuneInClicked,
                onPreviewClicked = onPreviewClicked,
                cache = cache,
                onDayChanged = onDayChanged,
                itemWidth = itemWidth
            )
        }
    }
}

/**
 * One row of the schedule list, drawn by its type; rows alternate colours unless useSameBackground
 * is set. Month rows draw the calendar month with days itemWidth tall.
 */
@Composable
private fun ScheduleRow(
    index: Int,
    item: ScheduleRow,
    list: List<ScheduleRow>,
    useSameBackground: Boolean,
    config: WidgetColorConfig,
    onMatchStatsClicked: (game: GameDataModel) -> Unit,
    onBuyTicketsClicked: (game: GameDataModel) -> Unit,
    onBuyParkingClicked: (game: GameDataModel) -> Unit,
    onTuneInClicked: (game: GameDataModel) -> Unit,
    onPreviewClicked: (game: GameDataModel) -> Unit,
    cache: ModifierCacheHolder,
    onDayChanged: (Long) -> Unit,
    itemWidth: Dp
) {
    // With alternation, index 0 uses primaryColor, 1 secondaryColor, 2 primaryColor again, and so
    // on.
    val backgroundColor = if (useSameBackground || index % 2 == 0) config.primaryColor else config.secondaryColor
    // Each row type gets only the callbacks it uses. FinalGame gets match stats only, and NextGame
    // uses its buttons' own actions instead of any list callback.
    when (item) {
        is ScheduleRow.FinalGame -> FinalGame(item.game, backgroundColor, config, onMatchStatsClicked)
        is ScheduleRow.FutureGame -> FutureGame(
            config, item.game, item.sponsor, backgroundColor, onBuyTicketsClicked, onBuyParkingClicked, onTuneInClicked
        )
        is ScheduleRow.NextGame -> NextGame(config, item.game, item.sponsor, backgroundColor, item.buttons)
        is ScheduleRow.LiveGame -> LiveGameCell(
            item.data, item.data.game, config, backgroundColor, onBuyTicketsClicked, onBuyParkingClicked,
            onMatchStatsClicked, onPreviewClicked, onTuneInClicked
        )
        is ScheduleRow.Month -> SportScheduleMonthView(
            modifierCacheHolder = cache,
            modifier = cache.getOrCreate("team_month_view") {
                // Every month row asks the cache under the same key, "team_month_view". The lambda
                // builds a padded full-width modifier that fills behind the view with
                // config.backgroundColor.
                Modifier
                    .padding(horizontal = 2.dp)
                    .fillMaxWidth()
                    .drawBehind { drawRect(config.backgroundColor) }
            },
            colorConfig = config,
            monthConfig = item.monthConfig,
            onDayChanged = onDayChanged,
            dayHeightDp = itemWidth
        )
    }
}
