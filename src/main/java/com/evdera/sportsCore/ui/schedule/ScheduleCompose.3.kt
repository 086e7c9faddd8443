package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ActionButton
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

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
    // The outer remember has no keys, so this height is computed on first composition and kept
    // even if model or item later change. Without broadcast or sponsor text the cell is 125dp,
    // otherwise 152dp, and a playoff label adds 20dp. For example, broadcast text plus a label
    // gives 172dp.
    val height = remember {
        (if (model.broadcast.isBlank() && item?.value.isNullOrBlank()) 125.dp
        else 152.dp).let {
            if (model.extraPlayoffLabel.isBlank()) it else it + 20.dp
        }
    }
    // This condition is the same test as the height above and the negation of the one guarding the
    // broadcast row below. Keep all three in step. With no bottom row the teams row may fill the
    // full height. Otherwise it stops at 80% so the weighted broadcast row gets space.
    val teamsNameHeight =
        if (model.broadcast.isBlank() && item?.value.isNullOrBlank()) 1f
        else 0.8f
    Column(
        modifier = Modifier
            .accessibilityId("scheduled_game_cell")
            .height(height)
            .fillMaxWidth()
            .drawBehind {
                // Drawing happens before the padding modifier, so the background covers the whole
                // cell including the padded edges.
                drawRect(
                    color = backgroundColor
                )
            }
            .padding(start = 15.dp, top = 0.dp, end = 7.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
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
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(teamsNameHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // Both paddings apply, giving the date 10dp above and 5dp below.
                Text(
                    modifier = Modifier
                        .accessibilityId("game_date")
                        .padding(bottom = 5.dp)
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    text = model.scheduleDateTime,
                    style = dateTimeTextStyle.copy(color = config.mainTextColor)
                )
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
            // The date and team column takes 70% of the row width. weight(1f) gives this box the
            // remaining 30% for the logo and buttons.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                // The logo is anchored to the top of the box, while the buttons are pinned to its
                // bottom in a fixed 80dp column.
                if (model.isNbaInSeasonTournament) {
                    // This ratio keeps the logo at 72:23. At the 72dp width below, it is about
                    // 23dp tall.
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
                        idLogo = if (config.useLightTheme) R.drawable.core_logo_nba_in_season_light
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
                    if (model.showBuyTicketsButton) {
                        ActionButton(
                            modifier = Modifier
                                .accessibilityId("buy_tickets_button")
                                .fillMaxWidth(),
                            text = stringResource(id = R.string.core_Buy_Tickets),
                            colorBackground = backgroundColor,
                            colorText = config.clientPrimaryColor,
                            colorBorder = config.clientPrimaryColor,
                        ) {
                            onBuyTicketsClicked(model)
                        }
                    }
                    if (model.showTuneInButton) {
                        // Only this button has vertical padding, which spaces it from its
                        // neighbours when all three are shown.
                        ActionButton(
                            modifier = Modifier
                                .accessibilityId("tune_in_button")
                                .padding(vertical = 6.dp)
                                .fillMaxWidth(),
                            text = stringResource(id = R.string.core_tune_in),
                            colorBackground = backgroundColor,
                            colorText = config.clientPrimaryColor,
                            colorBorder = config.clientPrimaryColor,
                        ) {
                            onTuneInClicked(model)
                        }
                    }
                    // Parking swaps background and text colours, so it shows as a filled button
                    // while tickets and tune-in stay outlined.
                    if (model.showBuyParkingButton) {
                        ActionButton(
                            modifier = Modifier
                                .accessibilityId("buy_parking_button")
                                .fillMaxWidth(),
                            text = stringResource(id = R.string.core_Buy_Parking),
                            colorBackground = config.clientPrimaryColor,
                            colorText = backgroundColor,
                            colorBorder = config.clientPrimaryColor,
                        ) {
                            onBuyParkingClicked(model)
                        }
                    }
                }
            }
        }
        // This row appears when either broadcast text or a sponsor value is present. Its
        // weight(1f) claims whatever height the teams row left over.
        if (!model.broadcast.isBlank() || !item?.value.isNullOrBlank())
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .weight(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier
                        .accessibilityId("broadcast_info_label")
                        .fillMaxWidth(0.7f),
                    text = model.broadcast,
                    style = broadcastTextStyle.copy(color = config.mainTextColor),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The sponsor block shares the row with the broadcast text, 70% to 30%.
                // item?.value is passed through as is and may be null.
                GameSponsorInfo(Modifier.weight(1f), config, item?.value)
            }
    }
}
