/*
 * Renders one schedule cell for a game. The top row has two team logos and a centre column between
 * them. The centre column shows a countdown before the game starts, and otherwise a status label,
 * both scores and the game clock. Below that come an optional playoffs label, a sponsor, a row of
 * action buttons and a broadcast line. All displayed text comes from the LiveGameDataModel. Button
 * taps are sent to the caller's callbacks with the separately passed nullable GameDataModel.
 * TimeRemaining draws the countdown, and LivePrev is a design-time preview.
 */
package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.dataModel.game.LiveGameDataModel
import com.evdera.sportsCore.data.enums.GameStatus
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButton
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButtonType
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.models.enums.ButtonType
import com.lanmefen.widgetFoundation.ui.shared.ActionButton
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontNormal
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

/**
 * Lays out the cell from `data`. The nullable `game` is used only as the argument for button
 * callbacks and to decide whether the in-season tournament logo and its padding appear. If `game`
 * is null, buttons still render, but tapping them does nothing.
 */
@Composable
fun LiveGameCell(
    data: LiveGameDataModel,
    game: GameDataModel?,
    colorConfig: WidgetColorConfig,
    backgroundColor: Color? = null,
    onBuyTickets: (GameDataModel) -> Unit,
    onBuyParkingClicked: (GameDataModel) -> Unit,
    onMatchStatsClicked: (GameDataModel) -> Unit,
    onPreviewClicked: (GameDataModel) -> Unit,
    onTuneInClicked: (GameDataModel) -> Unit
) {
    // drawBehind comes before both padding calls, so the background fills the whole cell including
    // the padding. The two paddings add up to 18dp on each side, 21dp on top and 12dp at the
    // bottom.
    Column(
        modifier = Modifier
            .accessibilityId("live_game_cell")
            .defaultMinSize(minHeight = 100.dp)
            .fillMaxWidth()
            .drawBehind {
                // A non-null backgroundColor argument overrides the colour from the config, for
                // this cell only.
                drawRect((backgroundColor ?: colorConfig.backgroundColor))
            }
            .padding(horizontal = 18.dp, vertical = 0.dp)
            .padding(top = 21.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The height of the logo row grows when a playoffs label has to fit under the centre
        // content. With no label it is 60dp, which matches the logo size. With a label before
        // kickoff it is 75dp, for the countdown plus the label. In every other status it is 85dp,
        // for the status text, the 30dp score row and the label.
        val verticalCenterTeamHeight: Dp = when {
            data.playoffsExtraLabel.isBlank() -> 60.dp
            data.playoffsExtraLabel.isNotBlank() && data.gameStatus == GameStatus.NotStarted -> 75.dp
            else -> 85.dp
        }
        // Because the row height is fixed, the centre column and its weighted label box share a
        // known height that they can divide between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(verticalCenterTeamHeight),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // A null logo URL is passed as an empty string, so ImageFromUrl always receives a
            // non-null value.
            ImageFromUrl(
                modifier = Modifier
                    .accessibilityId("team_1_logo")
                    .size(60.dp)
                    .padding(3.dp),
                data = data.team1LogoUrl ?: "",
                contentScale = ContentScale.Fit
            )
            // This column is the only weighted child of the row, so it takes all the width left
            // after the two 60dp logos, whatever the weight value is.
            Column(modifier = Modifier
                .height(verticalCenterTeamHeight)
                .weight(.9f)
                .padding(horizontal = 4.dp)
                .padding(bottom = 2.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // Only GameStatus.NotStarted shows the countdown. Every other status, including
                // finished or unknown ones, goes to the score layout.
                if (data.gameStatus == GameStatus.NotStarted) {
                    TimeRemaining(
                        modifier = Modifier.fillMaxWidth(),
                        colorConfig = colorConfig,
                        pair = data.timeRemaining
                    )
                    // A blank label, including one made only of whitespace, is skipped completely,
                    // so no empty box takes up space.
                    if (data.playoffsExtraLabel.isNotBlank()) {
                        // weight(1f) gives this box all the vertical space left under the
                        // countdown within the 75dp row, and the label is centred in that space.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .padding(bottom = 5.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Because softWrap is false, the text does not wrap at the box edge. A
                            // second line appears only where the label has an explicit line break,
                            // up to two lines, and any overflow is cut off with an ellipsis.
                            Text(
                                text = data.playoffsExtraLabel,
                                modifier = Modifier.fillMaxWidth(),
                                style = fontNormal.copy(
                                    color = colorConfig.mainTextColor,
                                    fontSize = 8.5.sp
                                ),
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                } else {
                    // The score layout repeats the row height so that the weighted label box below
                    // the scores can fill whatever height remains.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(verticalCenterTeamHeight),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = data.statusLabel,
                            style = fontBold.copy(
                                color = colorConfig.mainTextColor,
                                fontSize = 12.sp
                            ),
                            modifier = Modifier.accessibilityId("game_status_label")
                        )
                        // SpaceBetween pushes the two scores to the edges and keeps the game clock
                        // text in the middle of the 30dp row.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(30.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A null score shows as empty text, so the middle and right items keep
                            // their positions.
                            Text(
                                text = data.team1Score ?: "",
                                style = resultTextTextStyle.copy(
                                    color = colorConfig.mainTextColor,
                                    fontSize = 15.sp
                                ),
                                modifier = Modifier
                                    .accessibilityId("team_1_score")
                                    .padding(start = 5.dp),
                                textAlign = TextAlign.Center
                            )
                            // absoluteOffset only moves the drawn text up by 2dp. Layout still
                            // measures it at its original place, so its neighbours do not move.
                            Text(
                                text = data.gameTimeStatus,
                                style = fontBold.copy(
                                    color = colorConfig.mainTextColor,
                                    fontSize = 20.sp
                                ),
                                modifier = Modifier
                                    .accessibilityId("game_time_status_label")
                                    .absoluteOffset(y = (-2).dp)
                            )
                            Text(
                                text = data.team2Score ?: "",
                                style = resultTextTextStyle.copy(
                                    color = colorConfig.mainTextColor,
                                    fontSize = 15.sp
                                ),
                                modifier = Modifier
                                    .accessibilityId("team_2_score")
                                    .padding(end = 5.dp),
                                textAlign = TextAlign.Center
                            )
                        }
                        // The label goes under the score row and takes the rest of the 85dp
                        // height.
                        if (data.playoffsExtraLabel.isNotBlank()) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .padding(bottom = 5.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = data.playoffsExtraLabel,
                                    style = fontNormal.copy(
                                        color = colorConfig.mainTextColor,
                                        fontSize = 8.5.sp
                                    ),
                                    modifier = Modifier.accessibilityId("season_type_label"),
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
            ImageFromUrl(
                modifier = Modifier
                    .accessibilityId("team_2_logo")
                    .size(60.dp)
                    .padding(3.dp),
                data = data.team2LogoUrl ?: "",
                contentScale = ContentScale.Fit
            )
        }
        // The sponsor area is a fixed 98dp wide and is drawn 6dp higher to close the gap below the
        // logo row. It receives the sponsor's value, which may be null.
        GameSponsorInfo(
            modifier = Modifier
                .width(98.dp)
                .absoluteOffset(y = (-6).dp),
            colorConfig = colorConfig,
            sponsor = data.sponsor?.value
        )
        // When the list is empty, the button row is not composed at all, so its 5dp top padding
        // and 27dp height are not added.
        if (data.buttons.isNotEmpty()) {
            Row(modifier = Modifier
                .padding(top = 5.dp)
                .height(27.dp)
                .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (button in data.buttons) {
                    // Each button type is mapped to one of the callbacks. LiveStats and
                    // GameTracker both open match stats. Any other type gets a callback that does
                    // nothing.
                    val onClick = when (button.scheduleButtonType) {
                        VstScheduleButtonType.TuneIn -> onTuneInClicked
                        VstScheduleButtonType.BuyTickets -> onBuyTickets
                        VstScheduleButtonType.BuyParking -> onBuyParkingClicked
                        VstScheduleButtonType.Preview -> onPreviewClicked
                        VstScheduleButtonType.LiveStats -> onMatchStatsClicked
                        VstScheduleButtonType.GameTracker -> onMatchStatsClicked
                        else -> { _: GameDataModel -> {} }
                    }
                    // Each button takes 90dp of width plus 10dp of padding on each side, so two
                    // buttons need 220dp. The click lambda is remembered with game and onClick as
                    // keys, so it is only rebuilt when one of those changes.
                    ActionButton(
                        modifier = Modifier
                            .accessibilityId(button.scheduleButtonType.accessibilityId)
                            .padding(horizontal = 10.dp)
                            .width(90.dp),
                        text = stringResource(button.scheduleButtonType.textRes),
                        type = button.type,
                        colorPrimary = colorConfig.clientPrimaryColor,
                        backgroundColor = colorConfig.backgroundColor,
                        onClick = remember(game, onClick) { { if (game != null) onClick(game) } }
                    )
                }
            }
        }
        // The box appears when the broadcast text is non-blank or when data.game is an in-season
        // tournament game. The logo and extra padding inside check the separate `game` parameter
        // instead.
        if (data.broadcast.isNotBlank() || data.game.isNbaInSeasonTournament) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // When the tournament logo is shown, 55dp of padding on each side keeps the
                // centred broadcast text clear of the logo at the end edge, and keeps the text
                // centred.
                Text(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .accessibilityId("broadcast_info_label")
                        .padding(
                            horizontal = if (game?.isNbaInSeasonTournament == true) 55.dp else 0.dp,
                            vertical = 0.dp
                        ),
                    text = data.broadcast,
                    style = broadcastTextStyle.copy(color = colorConfig.mainTextColor),
                    maxLines = 2,
                    softWrap = false,
                    textAlign = TextAlign.Center
                )
                if (game?.isNbaInSeasonTournament == true) {
                    // This width-to-height ratio is applied with the 33dp height below. That makes
                    // the logo about 33 × 240 / 110 = 72dp wide.
                    val ratio = remember { 240f / 110f  }
                    // The offset moves the logo 15dp right and 2dp down from its CenterEnd
                    // position, into the cell's 18dp side padding.
                    ImageFromUrl(
                        modifier = Modifier
                            .absoluteOffset { IntOffset(15.dp.roundToPx(), 2.dp.roundToPx()) }
                            .align(Alignment.CenterEnd)
                            .height(33.dp)
                            .aspectRatio(ratio),
                        data = if(colorConfig.useLightTheme) {
                            // The logo drawable is chosen by the config's useLightTheme flag.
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
 * Shows a "next game" title and then a row with the label "HR", the two strings of the pair joined
 * by a colon, and the label "MIN". For example, a pair of ("02", "05") shows as HR 02:05 MIN. Both
 * strings are shown exactly as given, with no formatting or padding.
 */
@Composable
private fun TimeRemaining(modifier: Modifier, colorConfig: WidgetColorConfig, pair: Pair<String, String>) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.core_schedule_next_game),
            style = fontBold.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            ),
            modifier = Modifier.accessibilityId("time_remaining_countdown_next_game_label")
        )
        // Bottom alignment lines the small unit labels up with the bottom of the larger 20sp
        // value. Their 3dp bottom padding then raises them slightly toward the baseline of the
        // digits.
        Row(modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = "HR",
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 11.sp
                ),
                modifier = Modifier
                    .accessibilityId("time_remaining_countdown_hr_label")
                    .padding(bottom = 3.dp)
            )
            Text(
                text = "${pair.first}:${pair.second}",
                style = fontBold.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 20.sp
                ),
                modifier = Modifier
                    .accessibilityId("time_remaining_countdown_hr_value")
                    .padding(horizontal = 8.dp)
            )
            Text(
                text = "MIN",
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 11.sp
                ),
                modifier = Modifier
                    .accessibilityId("time_remaining_countdown_min_label")
                    .padding(bottom = 3.dp)
            )
        }
    }

}


/**
 * Preview of the score layout. The status is Started and the playoffs label is non-blank, so the
 * row uses the 85dp height. It also shows one BuyParking button and an ESPN broadcast line.
 */
@Preview
@Composable
private fun LivePrev() {
    // The same game object is used as data.game and as the `game` argument, so the preview button
    // calls its callback, which does nothing here.
    val game = GameDataModel(
        id = "Test"
    )
    // Only the background is set, so every other colour uses WidgetColorConfig's default values.
    val config = WidgetColorConfig(
        backgroundColor = Color.Black
    )
    LiveGameCell(data = LiveGameDataModel(
        broadcast = "ESPN",
        statusLabel = "41'",
        gameStatus = GameStatus.Started,
        team1Score = "1",
        team2Score = "2",
        game = game,
        playoffsExtraLabel = "Lorem ipsum dolor ",
        buttons = listOf(
            VstScheduleButton(
                type = ButtonType.Solid, scheduleButtonType = VstScheduleButtonType.BuyParking
            )
        ),
        sponsor = MenuItem(
            key = "tamquam",
            imageUrl = "Test",
            value = "http://www.bing.com/search?q=porro",
            deeplink = "propriae",
            webUrl = "https://www.google.com/#q=harum"
        )
    ),
        game = game,
        colorConfig = config,
        onBuyTickets = {},
        onBuyParkingClicked = {},
        onMatchStatsClicked = {},
        onPreviewClicked = {},
        onTuneInClicked = {}
    )
}
