package com.evdera.widgetsdkSportsNhl

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportService
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepositoryImpl
import com.evdera.widgetsdkSportsNhl.useCase.game.GetGamesUseCase
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.models.sealed.SportType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.StubServer

/** The team schedule read from the stand-in sports API and mapped for the schedule rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NhlScheduleDataTest {

    private val app = AppConfiguration.SportApp(
        sportType = SportType.NHL,
        teamId = "7",
        teamAbbrev = "HCH",
        buyParkingUrl = "http://127.0.0.1:8089/pages/parking.html"
    )

    private fun getGames() = runBlocking {
        val service = Retrofit.Builder()
            .baseUrl(StubServer.start())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NhlSportService::class.java)
        GetGamesUseCase(NhlSportsRepositoryImpl(service))(app).getOrThrow()
    }

    @Test
    fun scheduleLoadsSortedGamesSeenFromTheTeam() {
        val games = getGames()

        assertEquals(listOf("g-9001", "g-9002", "g-9003", "g-9004", "g-9005", "g-9006", "g-9007"), games.map { it.id })
        // Finished games read as wins and losses of the app's team, the higher score first.
        assertEquals("W 4-2", games[0].resultOrTime)
        assertEquals("L 3-1", games[1].resultOrTime)
        assertTrue(games[0].isFinal && games[0].showStatsButton)
        // The opponent is the other side of the game, home or away.
        assertEquals("River City Rivermen", games[0].opponentTeamNameString)
        assertEquals("Northern Lights", games[1].opponentTeamNameString)
    }

    @Test
    fun ticketsAndParkingAreOfferedOnlyForHomeGamesNotPlayed() {
        val games = getGames().associateBy { it.id }

        assertTrue(games.getValue("g-9004").showBuyTicketsButton)
        assertTrue(games.getValue("g-9004").showBuyParkingButton)
        assertFalse(games.getValue("g-9005").showBuyTicketsButton)
        assertFalse(games.getValue("g-9001").showBuyTicketsButton)
        // Away games not yet played show "@" before their date.
        assertTrue(games.getValue("g-9005").resultOrTime.startsWith("@ "))
    }
}
