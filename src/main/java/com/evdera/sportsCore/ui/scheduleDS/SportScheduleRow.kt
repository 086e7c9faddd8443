/*
 * Renders one row of a sports schedule list in Jetpack Compose, with the layout chosen by the
 * row's ScheduleRow subtype. ForType is the entry point: each game row goes to Upcoming, NextGame,
 * Live or Final, and each of those maps its row's fields onto one SportsScheduleGame call with a
 * GameRowMode. Month rows go to SportDsScheduleMonthView instead. Button taps come back out
 * through onButtonClicked, paired with the row's GameDataModel so the caller knows which game was
 * tapped.
 */
package com.evdera.sportsCore.ui.scheduleDS

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.ui.schedule.ScheduleRow
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButtonType
import com.evdera.sportsCore.utils.designSystem.components.game.GameRowMode
import com.evdera.sportsCore.utils.designSystem.components.schedule.SportsScheduleGame

object SportScheduleRow {
    /**
     * Only the Month branch uses onDayChanged and currentSelectedDayKeyProvider, and it passes the
     * provider function itself rather than its current value. The default onButtonClicked does
     * nothing, so taps are dropped unless the caller supplies a handler.
     */
    @Composable
    fun ForType(
        modifier: Modifier = Modifier,
        data: ScheduleRow,
        onDayChanged: (Long) -> Unit,
        currentSelectedDayKeyProvider: () -> Long,
        onButtonClicked: (GameDataModel, VstScheduleButtonType) -> Unit = { _, _ -> },
    ) {
        // A row type that none of these branches matches renders nothing, because this when is a
        // statement with no else.
        when (data) {
            is ScheduleRow.FutureGame -> {
                Upcoming(
                    modifier = modifier,
                    data = data,
                    onButtonClicked = onButtonClicked
                )
            }
            is ScheduleRow.FinalGame -> {
                Final(
                    modifier = modifier,
                    data = data,
                    onButtonClicked = onButtonClicked
                )
            }
            is ScheduleRow.LiveGame -> {
                Live(
                    modifier = modifier,
                    data = data,
                    onButtonClicked = onButtonClicked
                )
            }
            is ScheduleRow.Month -> {
                SportDsScheduleMonthView(
                    modifier = modifier,
                    monthConfig = data.monthConfig,
                    currentSelectedDayKeyProvider = currentSelectedDayKeyProvider,
                    onDayChanged = onDayChanged
                )
            }
            is ScheduleRow.NextGame -> {
                NextGame(
                    modifier = modifier,
                    data = data,
                    onButtonClicked = onButtonClicked
                )
            }
        }
    }

    @Composable
    fun Upcoming(
        modifier: Modifier = Modifier,
        data: ScheduleRow.FutureGame,
        onButtonClicked: (GameDataModel, VstScheduleButtonType) -> Unit = { _, _ -> },
    ) {
        // The status text and both logos come straight from the scheduled game, and no scores are
        // passed.
        SportsScheduleGame(
            modifier = modifier,
            mode = GameRowMode.Upcoming,
            competitionType = data.game.competitionType,
            dateTimeStatus = data.game.scheduleDateTime,
            leftLogoUrl = data.game.team1Logo,
            rightLogoUrl = data.game.team2Logo,
            broadcasters = data.game.broadcast,
            buttons = data.buttonTypeList,
            onButtonClicked = {
                onButtonClicked(
                    data.game,
                    it
                )
            }
        )
    }

    @Composable
    fun NextGame(
        modifier: Modifier = Modifier,
        data: ScheduleRow.NextGame,
        onButtonClicked: (GameDataModel, VstScheduleButtonType) -> Unit = { _, _ -> },
    ) {
        // Same mode as Upcoming.
        SportsScheduleGame(
            modifier = modifier,
            mode = GameRowMode.Upcoming,
            competitionType = data.game.competitionType,
            dateTimeStatus = data.game.scheduleDateTime,
            leftLogoUrl = data.game.team1Logo,
            rightLogoUrl = data.game.team2Logo,
            broadcasters = data.game.broadcast,
            buttons = data.buttonTypeList,
            onButtonClicked = {
                onButtonClicked(
                    data.game,
                    it
                )
            }
        )
    }

    @Composable
    fun Live(
        modifier: Modifier = Modifier,
        data: ScheduleRow.LiveGame,
        onButtonClicked: (GameDataModel, VstScheduleButtonType) -> Unit = { _, _ -> },
    ) {
        // Live rows take their logos from the live data object (data.data) rather than from
        // data.game, and a null URL becomes an empty string.
        val team1Logo = data.data.team1LogoUrl ?: ""
        val team2Logo = data.data.team2LogoUrl ?: ""
        // Here the status comes from the live gameTimeStatus instead of scheduleDateTime, and the
        // scores from the live data are passed through unchanged. Competition type and
        // broadcasters still come from data.game.
        SportsScheduleGame(
            modifier = modifier,
            mode = GameRowMode.Live,
            competitionType = data.game.competitionType,
            dateTimeStatus = data.data.gameTimeStatus,
            leftLogoUrl = team1Logo,
            rightLogoUrl = team2Logo,
            broadcasters = data.game.broadcast,
            leftScore = data.data.team1Score,
            rightScore = data.data.team2Score,
            buttons = data.buttonTypeList,
            onButtonClicked = {
                onButtonClicked(
                    data.game,
                    it
                )
            }
        )
    }

    @Composable
    fun Final(
        modifier: Modifier = Modifier,
        data: ScheduleRow.FinalGame,
        onButtonClicked: (GameDataModel, VstScheduleButtonType) -> Unit = { _, _ -> },
    ) {
        // The final scores are nullable on the game and are converted to text here: a score of 3
        // becomes "3", and a null score becomes an empty string.
        val team1Score = data.game.team1Score?.toString() ?: ""
        val team2Score = data.game.team2Score?.toString() ?: ""
        // Final rows show scheduleDateTime as their status, the same source Upcoming uses, with
        // the converted scores added.
        SportsScheduleGame(
            modifier = modifier,
            mode = GameRowMode.Final,
            competitionType = data.game.competitionType,
            dateTimeStatus = data.game.scheduleDateTime,
            leftLogoUrl = data.game.team1Logo,
            rightLogoUrl = data.game.team2Logo,
            broadcasters = data.game.broadcast,
            leftScore = team1Score,
            rightScore = team2Score,
            buttons = data.buttonTypeList,
            onButtonClicked = {
                onButtonClicked(
                    data.game,
                    it
                )
            }
        )
    }
}
