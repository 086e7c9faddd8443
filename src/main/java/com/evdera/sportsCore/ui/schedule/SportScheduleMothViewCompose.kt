/*
 * Renders one calendar month of a sports schedule: a month label, a row of seven weekday headers,
 * then a grid of day tiles read from monthConfig.days in rows of seven. Each tile is drawn by
 * CalendarDayContent, which shows a plain background for offset days and the day number for the
 * rest. Days whose event is a GameDataModel also get a bordered white tile, the opponent logo via
 * Logo, and the result once the game is final. Tapping such a tile passes its dayKey to
 * onDayChanged, and modifiers are fetched from the shared modifierCacheHolder by string key.
 */
package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.ui.config.coreSportsFonts
import com.evdera.sportsCore.utils.accessibility.CoreAccessibility
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarDay
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarHelper
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.widgetFoundation.utils.ModifierCacheHolder
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontNormal

import kotlinx.coroutines.launch

/**
 * Expects monthConfig.days laid out week by week, Sunday-to-Saturday order being whatever
 * CalendarHelper uses, so that slot weekIndex * 7 + dayIndex matches the header column dayIndex;
 * dayHeightDp fixes the height of every week row.
 */
@Composable
fun SportScheduleMonthView(
    modifierCacheHolder: ModifierCacheHolder,
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    monthConfig: CalendarMonthConfig,
    onDayChanged: (Long) -> Unit,
    dayHeightDp: Dp
) {
    Column(modifier = modifier.accessibilityId(CoreAccessibility.generateCalendarMonthContainerId(monthConfig.label)), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Text(
            text = monthConfig.label,
            modifier = Modifier
                .accessibilityId("calendar_month_header")
                .fillMaxWidth()
                .padding(start = 19.dp, top = 25.dp, bottom = 30.dp),
            fontFamily = coreSportsFonts,
            textAlign = TextAlign.Start,
            style = fontBold.copy(color = colorConfig.clientPrimaryColor, fontSize = 13.sp),
        )
        // Every day cell and header gets this same weight, so each takes one seventh of the row
        // width whatever the screen size.
        val dayWidth = remember { 1f / 7f }
        val oneWeekIndexRange = remember { 0..6 }
        Row(
            modifier = modifierCacheHolder.getOrCreate("day_name_row") {
                Modifier.fillMaxWidth().drawBehind { drawRect(color = colorConfig.backgroundColor) }
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            oneWeekIndexRange.forEach { index ->
                DayName(
                    modifier = modifierCacheHolder.getOrCreate("day_name") { Modifier.weight(dayWidth) },
                    colorConfig = colorConfig,
                    dayIndex = index
                )
            }
        }
        // Integer division: 35 days give 5 week rows, and 37 days also give 5, so only whole weeks
        // of the list are drawn.
        val numberOfWeeksInMonth = remember(monthConfig) { monthConfig.days.size / 7 }
        Column(
            modifier = modifierCacheHolder.getOrCreate("days_column") {
                Modifier.padding(top = 2.dp, bottom = 2.dp).drawBehind { drawRect(color = colorConfig.backgroundColor) }
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows are built top to bottom, so week 0 holds days[0..6], week 1 holds days[7..13],
            // and so on.
            for (weekIndex in 0 until numberOfWeeksInMonth) {
                Row(
                    modifier = Modifier.fillMaxWidth().height(dayHeightDp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    for (dayIndex in 0..6) {
                        // The day at week 2, column 3 is read from days[2 * 7 + 3] = days[17].
                        CalendarDayContent(
                            modifier = modifierCacheHolder.getOrCreate("day_content") { Modifier.weight(dayWidth).aspectRatio(1f).padding(3.dp) },
                            modifierCacheHolder = modifierCacheHolder,
                            colorConfig = colorConfig,
                            calendarDay = monthConfig.days[weekIndex * 7 + dayIndex],
                            onDayChanged = onDayChanged
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one centered, upper-cased weekday header whose accessibility id is built from that same
 * upper-cased text.
 */
@Composable
fun DayName(modifier: Modifier, colorConfig: WidgetColorConfig, dayIndex: Int) {
    // Computed once per call site with no key, so the name is fixed for the first dayIndex seen
    // here.
    val text = remember { CalendarHelper.getDayName(dayIndex).uppercase() }
    Text(
        text = text,
        modifier = modifier.accessibilityId(CoreAccessibility.generateCalendarDayNameHeaderId(text)),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = colorConfig.mainTextColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = coreSportsFonts
        )
    )
}

/**
 * Chooses between an empty background box for offset days and a column of day number, logo and
 * result for real days; only game days get a click handler.
 */
@Composable
private fun CalendarDayContent(
    modifier: Modifier,
    modifierCacheHolder: ModifierCacheHolder,
    colorConfig: WidgetColorConfig,
    calendarDay: CalendarDay,
    onDayChanged: (Long) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // The game is taken only when the day's event is a GameDataModel; any other event type leaves
    // gameEventCached null and the day is drawn as a plain date.
    val calendarDayCached = remember(calendarDay) { calendarDay }
    val gameEventCached = remember(calendarDayCached) { calendarDayCached.event as? GameDataModel }
    // Game days sit on a white tile, so their text is black; other days use the configured main
    // text color on the widget background.
    val color = remember(gameEventCached) { if (gameEventCached != null) WidgetColors.App_Black else colorConfig.mainTextColor }
    // Offset days pad the grid before or after the month and are drawn as empty background boxes.
    if (!calendarDayCached.isFromOffset) {
        Column(
            modifier = modifier.composed {
                // Home games are outlined in the client primary color, and away games in white,
                // which blends into the white inner tile.
                val borderColor by remember(gameEventCached) {
                    derivedStateOf {
                        if (gameEventCached != null && gameEventCached.isHomeGame) colorConfig.clientPrimaryColor else WidgetColors.App_White
                    }
                }
                // Game days get a rounded border (home color or white) around a white tile and are clickable
                when {
                    gameEventCached != null ->
                        drawBehind {
                            // The outer rounded rect is the border color, and the inner white rect
                            // is inset 2dp by the padding between them, so a 2dp ring shows; a
                            // 40px-wide tile gets a 4px corner radius (10% of width).
                            drawRoundRect(
                                color = borderColor,
                                cornerRadius = CornerRadius(size.width * .1f, size.height * .1f)
                            )
                        }.padding(2.dp).drawBehind {
                            drawRoundRect(
                                color = WidgetColors.App_White,
                                cornerRadius = CornerRadius(size.width * .1f, size.height * .1f)
                            )
                        }.baseClickable {
                            // The callback runs in a coroutine from this composable's scope and
                            // fires only when the day reports hasEvents; it sends the cached
                            // dayKey.
                            coroutineScope.launch {
                                when {
                                    calendarDay.hasEvents -> onDayChanged(calendarDayCached.dayKey)
                                }
                            }
                        }
                    else ->  drawBehind { drawRect(color = colorConfig.backgroundColor) }
                }.padding(vertical = 2.dp)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The number takes weight 1.1 of the column against 1.9 for the logo row and 1 for the
            // result, so it stays near the top of the tile.
            Text(text = calendarDayCached.dayNumber,
                modifier = modifierCacheHolder.getOrCreate("day_day_number") {
                    // absoluteOffset shifts the number up by 2dp converted to pixels with the
                    // current density.
                    Modifier.weight(1.1f).fillMaxWidth()
                        .absoluteOffset { IntOffset(0, (-2.dp.toPx()).toInt()) }
                }.accessibilityId(CoreAccessibility.generateCalendarDayNumberLabel(calendarDayCached.dayNumber)),
                textAlign = TextAlign.Center,
                style = (if (gameEventCached != null) fontMedium else fontNormal).copy(
                    color = color,
                    fontSize = (9.5).sp
                )
            )
            // Logo and result are added only for game days; plain days show just the number.
            gameEventCached?.let { gameDataModel ->
                Logo(
                    gameDataModel,
                    modifier = modifierCacheHolder.getOrCreate("day_day_row") {
                        Modifier.padding(horizontal = 2.dp).weight(1.9f).fillMaxWidth()
                    }.accessibilityId("calendar_team_image"),
                    color,
                    modifierCacheHolder
                )
                when {
                    // The result or time label is shown only once the game is final, so pending
                    // games show the logo alone.
                    gameDataModel.isFinal -> Text(
                        text = gameDataModel.resultOrTime, modifier = modifierCacheHolder.getOrCreate("day_day_result") {
                            Modifier.fillMaxWidth().weight(1f)
                        }.accessibilityId("calendar_away_sign_and_score_label"),
                        textAlign = TextAlign.Center,
                        style = fontMedium.copy(color = color, fontSize = (9).sp),
                    )
                }
            }
        }
    } else {
        // The empty box still receives the weighted, square modifier passed in, so offset cells
        // keep the grid spacing.
        Box(modifierCacheHolder.getOrCreate("day_empty") { modifier.drawBehind { drawRect(color = colorConfig.backgroundColor) } })
    }
}

/**
 * Lays out the opponent logo centered in the row, preceded by an "@" sign for away games.
 */
@Composable
private fun Logo(gameDataModel: GameDataModel, modifier: Modifier, color: Color, modifierCacheHolder: ModifierCacheHolder) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        when {
            // The "@" takes weight 1 against 2 for the image, so an away game splits the row one
            // third to two thirds; a home game gives the image the whole row.
            !gameDataModel.isHomeGame -> Text(
                text = "@",
                modifier = modifierCacheHolder.getOrCreate("day_day_@") { Modifier.weight(1f).padding(end = 2.dp) },
                textAlign = TextAlign.End,
                style = fontMedium.copy(color = color, fontSize = (10).sp)
            )
        }
        // aspectRatio with matchHeightConstraintsFirst keeps the logo square, sized from the row
        // height, and ContentScale.Inside never enlarges the image beyond its own size.
        ImageFromUrl(
            modifier = modifierCacheHolder.getOrCreate("day_day_image") {
                Modifier.weight(2f).aspectRatio(1f, true)
            },
            data = gameDataModel.opponentLogo,
            contentScale = ContentScale.Inside
        )
    }
}
