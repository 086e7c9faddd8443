package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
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
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors

// Cell for a finished game: date, final label, team logos, names, scores and an optional
// match stats button.
@Composable
private fun FinalGame(
    model: GameDataModel,
    backgroundColor: Color,
    config: WidgetColorConfig,
    onMatchStatsClicked: (game: GameDataModel) -> Unit,
) {
    // remember has no key, so the height is fixed on first composition and kept across
    // recompositions of this call site. It is 123dp, or 143dp when a playoff label is shown.
    val projectedHeight =
        remember {
            // If there's an additional line of text to display we'll want to create a bit of extra
            // layout room for it.
            if (model.extraPlayoffLabel.isBlank().not()) 123.dp + 20.dp else 123.dp
        }

    // The 1dp bottom padding sits outside the drawn rect, so the full cell takes projectedHeight +
    // 1dp (124dp or 144dp) and leaves a 1dp unpainted strip below.
    Column(
        modifier =
            Modifier
                .accessibilityId("final_game_cell")
                .padding(bottom = 1.dp)
                .height(projectedHeight)
                .fillMaxSize()
                .drawBehind {
                    // Home games paint the rect with the client primary color and other games
                    // paint it gray. The inner column's background draws over this rect.
                    drawRect(color = if (model.isHomeGame) config.clientPrimaryColor else WidgetColors.App_Gray_C3C5C8)
                },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column all of the outer height. Content is then inset 15dp at the
        // start, 7dp at the end, 12dp at the top and 10dp at the bottom.
        Column(
            modifier = Modifier.weight(1f).fillMaxHeight().background(backgroundColor).padding(start = 15.dp, end = 7.dp).padding(top = 12.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // This uses the same non-blank test as projectedHeight, so the extra 20dp is reserved
            // only when the label is drawn. Whitespace-only labels count as blank.
            if (model.extraPlayoffLabel.isBlank().not()) {
                Text(
                    modifier = Modifier.accessibilityId("season_type_label").padding(bottom = 12.dp),
                    text = model.extraPlayoffLabel,
                    style = headLineTextStyle.copy(color = config.mainTextColor, fontSize = 13.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // This column is measured first at 70% of the row width, and the weighted Box
                // below takes the remaining 30%.
                Column(
                    modifier = Modifier.fillMaxWidth(.70f).fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The weights 0.75 and 0.2 sum to 0.95, so the split is about 79% for the
                        // date and 21% for the label. The team rows use the same weights, so the
                        // scores line up under "Final".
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
                            config = config,
                            logoTag = "team_1_logo",
                            nameTag = "team_1_name",
                        )

                        Box(
                            modifier = Modifier.weight(0.2f),
                            contentAlignment = Alignment.Center,
                        ) {
                            // A null score shows as empty text rather than "null".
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
                            config = config,
                            logoTag = "team_2_logo",
                            nameTag = "team_2_name",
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
                    if (model.isNbaInSeasonTournament) {
                        // At 72dp wide this gives a logo about 23dp tall (72 / 3.1304348).
                        val aspectRatio = remember { 3.1304348f }
                        // absoluteOffset moves the drawn logo up 4dp without changing the space it
                        // takes in layout.
                        ImageFromUrl(
                            modifier =
                                Modifier
                                    .align(alignment = Alignment.TopCenter)
                                    .width(72.dp)
                                    .aspectRatio(ratio = aspectRatio)
                                    .absoluteOffset(y = -4.dp),
                            image =
                                if (config.useLightTheme) {
                                    // The logo variant follows the widget theme flag.
                                    R.drawable.core_logo_nba_in_season_light
                                } else {
                                    R.drawable.core_logo_nba_in_season_dark
                                },
                        )
                    }

                    // This box is anchored to the bottom, so the button stays below the tournament
                    // logo drawn at the top. The 80dp is reserved even when no button is shown.
                    Box(
                        modifier =
                            Modifier
                                .align(alignment = Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(80.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (model.showStatsButton) {
                            ActionButton(
                                modifier =
                                    Modifier
                                        .accessibilityId(model.matchStatsButtonAccessibilityId)
                                        .fillMaxWidth(),
                                text = model.matchStatsButtonTextRes?.let { stringResource(it) } ?: "",
                                backgroundColor = backgroundColor,
                                buttonColor = config.clientPrimaryColor,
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
