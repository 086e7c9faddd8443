/*
 * Builds GetNhlGameDetailsAllData on real Retrofit services aimed at StubServer and checks its
 * result for a finished game and a game not yet played. loadGame hands every NHL use case one
 * NhlSportsRepositoryImpl. Stories get a VenueFwk repository on the same Retrofit, and live scores
 * get a repository that always throws. It then invokes the whole with the team abbreviation, team
 * id and game id. The tests map parts of the result with the NHL mappers and check counts, order
 * and labels.
 */
package com.evdera.widgetsdkSportsNhl

import com.evdera.sportsCore.data.dataModel.game.GameScoreResponse
import com.evdera.sportsCore.data.enums.GameStatus
import com.evdera.sportsCore.utils.liveGameManager.LiveGameRepository
import com.evdera.widgetsdkSportsNhl.data.mapper.toGameStats
import com.evdera.widgetsdkSportsNhl.data.mapper.toNhlBoxScoreTableList
import com.evdera.widgetsdkSportsNhl.data.mapper.toNhlLiveScoreEventsRow
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportService
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepositoryImpl
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap.NhlLiveEventRowData
import com.evdera.widgetsdkSportsNhl.useCase.game.GetGamesUseCase
import com.evdera.widgetsdkSportsNhl.useCase.game.GetLiveScoreUseCase
import com.evdera.widgetsdkSportsNhl.useCase.game.GetNhlBoxScoreUseCase
import com.evdera.widgetsdkSportsNhl.useCase.game.GetNhlGameDetailsAllData
import com.evdera.widgetsdkSportsNhl.useCase.game.GetNhlGameEventsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.game.GetNhlGameInfoUseCase
import com.evdera.widgetsdkSportsNhl.useCase.game.GetNhlGameShotsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.game.GetNhlGameTeamStatsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.game.GetNhlSeasonTeamStatsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.game.GetStatLeadersUseCase
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.models.sealed.SportType
import com.lanmefen.widgetFoundation.network.venueFWK.VenueFwkRepositoryImpl
import com.lanmefen.widgetFoundation.network.venueFWK.VenueFwkService
import com.lanmefen.widgetFoundation.useCases.story.GetStoriesUseCase
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.StubServer

/** Game details of a finished game, loaded from the stand-in sports API in one call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NhlGameDetailsDataTest {

    /**
     * Team 7 with abbreviation HCH; the isHomeGame assertions rest on this team being the home
     * side of the server's games.
     */
    private val app = AppConfiguration.SportApp(sportType = SportType.NHL, teamId = "7", teamAbbrev = "HCH")

    // No game is live today: the live score request fails, which the use case reports as not live.
    private val offlineLiveScores = object : LiveGameRepository {
        override suspend fun getLiveScore(teamId: String): GameScoreResponse = throw IOException("no live game")
        override suspend fun getLiveStats(teamId: String): JSONObject = throw IOException("no live game")
    }

    private fun loadGame(gameId: String) = runBlocking {
        // The base URL is the value StubServer.start() returns; both services share this Retrofit
        // and its Gson converter.
        val retrofit = Retrofit.Builder()
            .baseUrl(StubServer.start())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val repository = NhlSportsRepositoryImpl(retrofit.create(NhlSportService::class.java))
        // The use cases are passed by position, so their order must match
        // GetNhlGameDetailsAllData's constructor. The invoke takes teamAbbrev before teamId.
        GetNhlGameDetailsAllData(
            GetNhlGameShotsUseCase(repository),
            GetNhlGameInfoUseCase(repository),
            GetNhlGameTeamStatsUseCase(repository),
            GetNhlSeasonTeamStatsUseCase(repository),
            GetStatLeadersUseCase(repository),
            GetNhlGameEventsUseCase(repository),
            GetStoriesUseCase(VenueFwkRepositoryImpl(retrofit.create(VenueFwkService::class.java))),
            GetNhlBoxScoreUseCase(repository),
            GetLiveScoreUseCase(offlineLiveScores),
            GetGamesUseCase(repository)
        )(app.teamAbbrev, app.teamId, gameId, app)
    }

    @Test
    fun finishedGameLoadsRecapPlayByPlayAndBoxScore() {
        val data = loadGame("g-9003")

        // g-9003 is final, and with the live score request failing, isLive must be false.
        assertEquals(GameStatus.Final, data.gameStatus)
        assertTrue(data.isHomeGame)
        assertFalse(data.isLive)
        assertEquals("Peak City Summit", data.gameInfo?.visitTeam?.name)
        assertEquals(3, data.gameEventsData?.periods?.size)
        // Every goal and saved shot is plotted; goals count as made.
        assertEquals(9, data.shots.size)
        // 9 plotted shots with 7 made means 2 saved shots besides the 7 goals. That matches the 7
        // scoring rows in the play-by-play test.
        assertEquals(7, data.shots.count { it.isMade })
        // The box score gives forwards, defensemen and goalies tables for each team.
        assertEquals(3, data.boxScore?.homeTeam?.players?.toNhlBoxScoreTableList()?.size)
        // Pre-game sections are not loaded for a finished game.
        assertEquals(null, data.gameSeasonTeamStats)
    }

    @Test
    fun liveEventRowsListScoringThenPenaltiesPerPeriod() {
        // quarterCount 3 with no shootout asks for the three regular periods only.
        val rows = loadGame("g-9003").gameEventsData!!.toNhlLiveScoreEventsRow(quarterCount = 3, hasShootout = false)

        val scoring = rows.filterIsInstance<NhlLiveEventRowData.ScoreEvent>()
        assertEquals(7, scoring.size)
        assertEquals("I. Peters", scoring.first().scorerName)
        // One penalty in the second period; the first and third periods say there were none.
        assertEquals(1, rows.filterIsInstance<NhlLiveEventRowData.RegularEvent>().count { it.data.isPenalty })
        // Of three periods, only the second has a penalty, so two NoData rows stand for the first
        // and third.
        assertEquals(2, rows.filterIsInstance<NhlLiveEventRowData.NoData>().size)
        // Each period name comes twice: the rows run through all periods for scoring, then through
        // all periods again for penalties.
        assertEquals(listOf("1ST PERIOD", "2ND PERIOD", "3RD PERIOD", "1ST PERIOD", "2ND PERIOD", "3RD PERIOD"),
            rows.filterIsInstance<NhlLiveEventRowData.Quarter>().map { it.name })
    }

    @Test
    fun preGameSeasonStatsRowsEachHaveTheirOwnLabel() {
        // g-9005 is a game not yet played, the case in which gameSeasonTeamStats is loaded.
        val data = loadGame("g-9005")
        // The logos are empty because only the row labels are checked.
        val stats = data.gameSeasonTeamStats!!.toGameStats(isHomeGame = data.isHomeGame, team1Logo = "", team2Logo = "").stats
        // Each nameRes is resolved to its text, so two resources with the same wording also count
        // as duplicates. labels.toString() is the failure message and shows every label.
        val labels = stats.map { RuntimeEnvironment.getApplication().getString(it.nameRes) }

        // The last two rows are the short-handed goals scored and the short-handed goals let in.
        assertEquals(labels.toString(), labels.size, labels.distinct().size)
        // The last row must be the short-handed goals let in.
        assertEquals("Short handed goals against", labels.last())
    }
}
