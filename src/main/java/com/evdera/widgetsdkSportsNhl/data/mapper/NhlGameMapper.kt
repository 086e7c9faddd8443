package com.evdera.widgetsdkSportsNhl.data.mapper

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.enums.GameStatus
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.data.models.game.NhlGameDto
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

fun NhlGameDto.toGameDataModel(app : AppConfiguration.SportApp? , index: Int = 0): GameDataModel {
    // True only when homeTeam matches the app's teamAbbrev, ignoring case. A null app or
    // abbreviation counts as an away game, so the opponent fields show the home side.
    val isHome = homeTeam != null && homeTeam.equals(app?.teamAbbrev, true)

    // logoUrl, fullNameTeam and channelName are seen from the app team's side: they show the
    // opponent and drop the other side's broadcasters. Ticket and parking flags need a home game
    // that is not yet final and a non-blank URL. Tune-in needs a game that has not started.
    return GameDataModel(
        gameId = nhlId.orEmpty(),
        awayTeamLogo = visitorTeamLogo.orEmpty(),
        homeTeamLogo = homeTeamLogo.orEmpty(),
        awayTeamFullName = visitorTeamFullName.orEmpty(),
        homeTeamFullName = homeTeamFullName.orEmpty(),
        awayTeamScore = visitorScore,
        homeTeamScore = homeScore,
        isFinishedGame = gameStatus == GameStatus.Final,
        isStartedGame = gameStatus == GameStatus.Started,
        eventId = app?.tuneInUrl.orEmpty(),

        // Broadcasters of the opposing side are left out
        channelName = broadcasters.orEmpty().asSequence()
            .filterNotNull()
            .filterNot { it.scope.equals(if (isHome) "away" else "home", ignoreCase = true) }
            .mapNotNull { it.disp }
            .joinToString(", ")
            .uppercase(),

        ticketsUrl = ticketsUrl.orEmpty(),
        parkingUrl = app?.buyParkingUrl.orEmpty(),
        startDate = startDate,
        isGameStartedPast = isHome,
        timeGame = formatStartDate(isHome),
        startDateString = dateTimeString.orEmpty(),
        scheduleGlaceText = getScheduleGlaceText(isHome),
        logoUrl = if (isHome) visitorTeamLogo.orEmpty() else homeTeamLogo.orEmpty(),
        fullNameTeam = if (isHome) visitorTeamFullName.orEmpty() else homeTeamFullName.orEmpty(),
        isShowResultButton = gameStatus == GameStatus.Final,
        textResultButton = R.string.nhl_result,
        leageReceiverTitleText = "schedule_result_button",
        index = index,
        homeTeamCode = homeTeam.orEmpty(),
        awayTeamCode = visitorTeam.orEmpty(),
        isSelectedTicketTeam = (gameStatus == GameStatus.NotStarted  || gameStatus == GameStatus.Started) && isHome && !ticketsUrl.isNullOrBlank(),
        isSelectedParkingTeam = (gameStatus == GameStatus.NotStarted  || gameStatus == GameStatus.Started) && isHome && !app?.buyParkingUrl.isNullOrBlank(),
        isTuneIn = !app?.tuneInUrl.isNullOrBlank() && gameStatus == GameStatus.NotStarted && !isHome ,
        isTuneInAlt = !app?.tuneInUrl.isNullOrBlank() && gameStatus == GameStatus.NotStarted,

        )
}
