/*
 * Builds the shared GameDataModel for one NHL game from its DTO and the optional sport app
 * configuration. Whether the configured team plays at home drives most choices: which side is the
 * opponent, which broadcasters are dropped, the schedule date and result text, and which action
 * buttons show. Visitor fields always fill team1 and home fields team2.
 */
package com.evdera.widgetsdkSportsNhl.data.mapper

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.enums.GameStatus
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.data.models.game.NhlGameDto
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

fun NhlGameDto.toGameDataModel(app : AppConfiguration.SportApp? , index: Int = 0): GameDataModel {
    // Compares the home abbreviation with the app's team, ignoring case, so "tor" against "TOR" is
    // a home game. A null app or a null homeTeam makes the game count as away.
    val isHome = homeTeam != null && homeTeam.equals(app?.teamAbbrev, true)

    // Missing strings become empty, and scores pass through unchanged. Tickets and parking buttons
    // show only for home games that are not final and have a non-blank URL. Tune-in shows only for
    // away games that have not started, and preview shows for any game that has not started and
    // has a tune-in URL. Example: a home game with away "TSN" and home "sn" gives broadcast "SN".
    return GameDataModel(
        id = nhlId.orEmpty(),
        team1Logo = visitorTeamLogo.orEmpty(),
        team2Logo = homeTeamLogo.orEmpty(),
        team1Name = visitorTeamFullName.orEmpty(),
        team2Name = homeTeamFullName.orEmpty(),
        team1Score = visitorScore,
        team2Score = homeScore,
        isFinal = gameStatus == GameStatus.Final,
        isGameInProgress = gameStatus == GameStatus.Started,
        previewUrl = app?.tuneInUrl.orEmpty(),

        // Broadcasters of the opposing side are left out
        broadcast = broadcasters.orEmpty().asSequence()
            .filterNotNull()
            .filterNot { it.scope.equals(if (isHome) "away" else "home", ignoreCase = true) }
            .mapNotNull { it.disp }
            .joinToString(", ")
            .uppercase(),

        ticketsUrl = ticketsUrl.orEmpty(),
        parkingUrl = app?.buyParkingUrl.orEmpty(),
        startDate = startDate,
        isHomeGame = isHome,
        scheduleDateTime = formatStartDate(isHome),
        dateTime = dateTimeString.orEmpty(),
        resultOrTime = getScheduleGlaceText(isHome),
        opponentLogo = if (isHome) visitorTeamLogo.orEmpty() else homeTeamLogo.orEmpty(),
        opponentTeamNameString = if (isHome) visitorTeamFullName.orEmpty() else homeTeamFullName.orEmpty(),
        showStatsButton = gameStatus == GameStatus.Final,
        matchStatsButtonTextRes = R.string.nhl_result,
        matchStatsButtonAccessibilityId = "schedule_result_button",
        index = index,
        homeTeamName = homeTeam.orEmpty(),
        visitTeamName = visitorTeam.orEmpty(),
        showBuyTicketsButton = (gameStatus == GameStatus.NotStarted  || gameStatus == GameStatus.Started) && isHome && !ticketsUrl.isNullOrBlank(),
        showBuyParkingButton = (gameStatus == GameStatus.NotStarted  || gameStatus == GameStatus.Started) && isHome && !app?.buyParkingUrl.isNullOrBlank(),
        showTuneInButton = !app?.tuneInUrl.isNullOrBlank() && gameStatus == GameStatus.NotStarted && !isHome ,
        showPreviewButton = !app?.tuneInUrl.isNullOrBlank() && gameStatus == GameStatus.NotStarted,

        )
}
