/*
 * Draws one month of a schedule as a calendar grid styled from DesignSystem tokens.
 * SportDsScheduleMonthView shows the month label and seven weekday headers from DayName, then cuts
 * monthConfig.days into rows of seven and passes each day to CalendarDayContent.
 * CalendarDayContent leaves offset days blank, outlines days that hold a GameDataModel event or
 * match the selected key, and shows Logo and a result line for games. The selected key is read
 * through a lambda at draw time, and taps are reported through onDayChanged, so the caller owns
 * the selection and must change what the provider returns for the outline to move.
 */
package com.evdera.sportsCore.ui.scheduleDS

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.utils.accessibility.CoreAccessibility
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarDay
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarHelper
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarMonthConfig

import kotlinx.coroutines.launch

/**
 * Expects monthConfig.days to be ordered week by week, with seven entries per week; the selection
 * lambda and callback are passed through unchanged to every day cell.
 */
@Composable
fun SportDsScheduleMonthView(
    modifier: Modifier = Modifier,
    monthConfig: CalendarMonthConfig,
    currentSelectedDayKeyProvider: () -> Long,
    onDayChanged: (dayKey: Long) -> Unit,
) {
    val dsConfig = DesignSystem.config
    val variables = dsConfig.variables
    val colors = dsConfig.colors
    val fontStyle = dsConfig.fontStyle

    Column(
        modifier = modifier.then(
            Modifier
                .drawBehind { drawRect(colors.screenBackgroundPrimary) }
                .padding(
                    horizontal = variables.sideMargins,
                    vertical = variables.space12,
                )
                .accessibilityId(CoreAccessibility.generateCalendarMonthContainerId(monthConfig.label))
        )
    ) {
        Text(
            modifier = Modifier
                .padding(bottom = variables.space8)
                .accessibilityId("calendar_month_header")
                .fillMaxWidth(),
            text = monthConfig.label,
            style = fontStyle.textStyleSemiBold.copy(
                color = colors.fontPrimary,
                fontSize = variables.fontSizesFontSize16,
            ),
            textAlign = TextAlign.Start,
        )

        // Indices 0 to 6 are turned into labels by CalendarHelper.getDayName, and the range is
        // constant, so it is remembered without a key.
        val weekdaysRange = remember { 0..6 }
        // The two top paddings add together, giving space12 plus space8 above the weekday headers.
        Row(
            modifier = Modifier
                .padding(top = variables.space12)
                .padding(top = variables.space8, bottom = variables.space4)
                .fillMaxWidth()
        ) {
            weekdaysRange.forEach { index ->
                DayName(
                    modifier = Modifier.weight(1F),
                    dayIndex = index,
                )
            }
        }

        // Days are laid out as full weeks of 7
        val weeks = remember(monthConfig) { monthConfig.days.size / 7 }

        // The week count uses integer division, so 35 days give 5 rows, and 38 days also give 5
        // rows with the last 3 days not drawn.
        Column {
            repeat(weeks) { weekIndex ->
                Row(
                    modifier = Modifier
                        .padding(top = variables.space4, bottom = variables.space8)
                        .fillMaxWidth()
                        .height(variables.height56)
                ) {
                    // The flat index walks the list row by row; for example, week 2 and column 3
                    // read days[17].
                    repeat(7) { dayIndex ->
                        CalendarDayContent(
                            modifier = Modifier.weight(1F),
                            calendarDay = monthConfig.days[weekIndex * 7 + dayIndex],
                            height = variables.height56,
                            currentSelectedDayKeyProvider = currentSelectedDayKeyProvider,
                            onDayChanged = onDayChanged,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The label is remembered with no key, so it is computed once for each call site; a later dayIndex
 * passed to the same slot keeps the first label.
 */
@Composable
fun DayName(modifier: Modifier, dayIndex: Int) {
    val dsConfig = DesignSystem.config
    val variables = dsConfig.variables
    val colors = dsConfig.colors
    val fontStyle = dsConfig.fontStyle

    val text = remember { CalendarHelper.getDayName(dayIndex).uppercase() }

    Text(
        modifier = modifier.accessibilityId(CoreAccessibility.generateCalendarDayNameHeaderId(text)),
        text = text,
        style = fontStyle.textStyleNormal.copy(
            color = colors.fontPrimary,
            fontSize = variables.fontSizesFontSize12,
        ),
        textAlign = TextAlign.Center,
    )
}

/**
 * Draws a single grid cell and reads the selection only inside drawBehind, so a change in
 * selection needs a redraw but not a rebuild of the cell content.
 */
@Composable
private fun CalendarDayContent(
    modifier: Modifier,
    calendarDay: CalendarDay,
    height: Dp,
    currentSelectedDayKeyProvider: () -> Long,
    onDayChanged: (dayKey: Long) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val dsConfig = DesignSystem.config
    val variables = dsConfig.variables
    val colors = dsConfig.colors
    val fontStyle = dsConfig.fontStyle

    // The event is cast once for each CalendarDay, and any event that is not a GameDataModel
    // becomes null, which makes the day look like a plain day.
    val remembeDay = remember(calendarDay) { calendarDay }
    val gameModel = remember(remembeDay) { remembeDay.event as? GameDataModel }
    val dividerColor = colors.outlineDivider

    // An offset day still takes its weight in the Row as an empty Box, which keeps the seven
    // columns lined up.
    if (remembeDay.isFromOffset) {
        Box(modifier = modifier)
    } else {

        // Modifier order sets the look: the first drawBehind fills the whole cell with the divider
        // colour, padding(border1) shrinks the area, and the second drawBehind fills that smaller
        // area, so the outline appears as a ring border1 wide.
        Column(
            modifier =
                modifier
                    .then(
                        Modifier
                            .drawBehind {
                                // Outline days that have a game or are currently selected
                                if (
                                    gameModel != null ||
                                    currentSelectedDayKeyProvider() == remembeDay.dayKey
                                ) {
                                    // toPx is only available inside the draw scope, so the corner
                                    // radius is converted there, using the current density.
                                    val radius = variables.radiusLevel1.toPx()
                                    this@drawBehind.drawRoundRect(
                                        color = dividerColor,
                                        cornerRadius = CornerRadius(radius),
                                    )
                                }
                            }
                            .padding(variables.border1)
                            .drawBehind {
                                // A game day gets the card colour. A non-game day gets the screen
                                // background, so a selected day without a game shows only the
                                // outline ring.
                                val radius = variables.radiusLevel1.toPx()
                                this@drawBehind.drawRoundRect(
                                    color = if (gameModel != null)
                                        colors.cardPrimary
                                    else colors.screenBackgroundPrimary,
                                    cornerRadius = CornerRadius(radius),
                                )
                            }
                    )
                    .height(height)
                    .baseClickable {
                        // The callback runs in a coroutine tied to this cell's composition, so it
                        // is cancelled if the cell leaves composition before it finishes.
                        coroutineScope.launch { onDayChanged(remembeDay.dayKey) }
                    }
                    .padding(top = 2.5.dp, bottom = variables.space4),
        ) {
            Text(
                modifier = Modifier
                    .padding(bottom = 1.5.dp)
                    .fillMaxWidth()
                    .accessibilityId(CoreAccessibility.generateCalendarDayNumberLabel(remembeDay.dayNumber)),
                text = remembeDay.dayNumber,
                style = if (gameModel != null && gameModel.isHomeGame) {
                    // Home games get an extra-bold highlighted day number; away games and days
                    // without a game use the normal style below.
                    fontStyle.textStyleExtraBold.copy(
                        color = colors.fontHighlightPrimary,
                        fontSize = variables.fontSizesFontSize12,
                    )
                } else {
                    fontStyle.textStyleNormal.copy(
                        color = colors.fontPrimary,
                        fontSize = variables.fontSizesFontSize12,
                    )
                },
                textAlign = TextAlign.Center,
            )

            // Only game days add the logo row, and its weight(1F) lets it take up the height left
            // over after the day number and the optional result line.
            if (gameModel != null) {
                Logo(
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .fillMaxWidth()
                        .weight(1F)
                        .accessibilityId("calendar_team_image"),
                    game = gameModel,
                )

                // Only games marked final show resultOrTime here, in the smallest font size.
                if (gameModel.isFinal) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .accessibilityId("calendar_away_sign_and_score_label"),
                        text = gameModel.resultOrTime,
                        style = fontStyle.textStyleNormal.copy(
                            color = colors.fontPrimary,
                            fontSize = variables.fontSizesFontSize8,
                        ),
                        textAlign = TextAlign.Center,
                    )
                }
            }

        }
    }
}

/**
 * Lays out the opponent logo centred in the row, and puts an "@" before it when the game is not a
 * home game.
 */
@Composable
private fun Logo(modifier: Modifier, game: GameDataModel) {
    val dsConfig = DesignSystem.config
    val variables = dsConfig.variables
    val colors = dsConfig.colors
    val fontStyle = dsConfig.fontStyle

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!game.isHomeGame) {
            Text(
                text = "@",
                modifier = Modifier.padding(end = 2.dp),
                style = fontStyle.textStyleNormal.copy(
                    color = colors.fontPrimary,
                    fontSize = variables.fontSizesFontSize12,
                )
            )
        }

        // fillMaxHeight sizes the image to the weighted row. ContentScale.Inside only scales down,
        // so a small logo keeps its own size and is never enlarged.
        ImageFromUrl(
            modifier = Modifier
                .fillMaxHeight(),
            data = game.opponentLogo,
            contentScale = ContentScale.Inside,
        )
    }
}
