/*
 * Checks three home widget view models against JSON that StubServer serves through a real Retrofit
 * service and NhlSportsRepositoryImpl. setUp runs before each test: it selects the NHL app for
 * team "7" in WidgetFoundationManager and builds the repository that each view model's use case
 * receives. No test calls a load method, so each view model starts loading when it is built.
 * awaitLoaded then polls its state until it leaves Loading. The cast to UiState.Success throws
 * ClassCastException on an error or timed-out state, so such failures show up as cast errors
 * rather than assertion messages.
 */
package com.evdera.widgetsdkSportsNhl

import android.os.Looper
import com.evdera.sportsCore.data.dataModel.GameLeaderDataModel
import com.evdera.sportsCore.ui.scheduleAtGlance.ScheduleAtGlanceData
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportService
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepositoryImpl
import com.evdera.widgetsdkSportsNhl.ui.widgets.scheduleAtGlance.ScheduleAtGlanceViewModel
import com.evdera.widgetsdkSportsNhl.ui.widgets.standings.NhlDivisionStandingsData
import com.evdera.widgetsdkSportsNhl.ui.widgets.standings.NhlDivisionStandingsViewModel
import com.evdera.widgetsdkSportsNhl.ui.widgets.teamLeaders.TeamLeadersViewModel
import com.evdera.widgetsdkSportsNhl.useCase.LoadScheduleListUseCase
import com.evdera.widgetsdkSportsNhl.useCase.game.GetStatLeadersUseCase
import com.evdera.widgetsdkSportsNhl.useCase.teamStandings.GetNhlStandingsUseCase
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.ParcelableListWrapper
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.models.sealed.SportType
import com.lanmefen.widgetFoundation.utils.UiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.StubServer

/** The home sport widgets load their data for the app's team from the stand-in sports API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NhlHomeWidgetsTest {

    /**
     * Assigned in setUp before every test, so each test gets its own repository and Retrofit
     * instance.
     */
    private lateinit var repository: NhlSportsRepositoryImpl

    @Before
    fun setUp() {
        // Must run before any view model is built, because the expected highlighted rows follow
        // this configured team.
        WidgetFoundationManager.changeApp(
            AppConfiguration.SportApp(sportType = SportType.NHL, teamId = "7", teamAbbrev = "HCH", sportLeagueId = "1")
        )
        // StubServer.start() supplies the base URL. Gson turns the JSON bodies into the service's
        // return types.
        val service = Retrofit.Builder()
            .baseUrl(StubServer.start())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NhlSportService::class.java)
        repository = NhlSportsRepositoryImpl(service)
    }

    // The view models load on the IO dispatcher and publish on the main looper.
    private fun <T> awaitLoaded(state: () -> UiState<T>): UiState<T> {
        // The wait is capped at 10 seconds. After that, the state is returned as it is, possibly
        // still Loading.
        val deadline = System.currentTimeMillis() + 10_000
        // The loop stops at the first state that does not equal UiState.Loading, whether that
        // state is a success or an error.
        while (state() == UiState.Loading && System.currentTimeMillis() < deadline) {
            // Tasks posted to the main looper run only when idled here, so without this call the
            // published state never changes and the loop would run until the deadline.
            shadowOf(Looper.getMainLooper()).idle()
            // Gives the IO threads time between checks, which allows at most about 500 passes
            // within the deadline.
            Thread.sleep(20)
        }
        return state()
    }

    @Test
    fun divisionStandingsListTheTeamsOfTheAppTeamsDivision() {
        val viewModel = NhlDivisionStandingsViewModel(GetNhlStandingsUseCase(repository))

        val data = (awaitLoaded { viewModel.state } as UiState.Success<NhlDivisionStandingsData>).data
        assertEquals("ATLANTIC", data.divisionName)
        // Order matters: the same teams in a different order fail this check.
        assertEquals(listOf("Peak City", "Harbor City", "River City"), data.teams.map { it.name })
        // The app's own team is highlighted; the first three rows are marked as the top places.
        assertEquals(listOf(false, true, false), data.teams.map { it.highlightedTeam })
        assertTrue(data.teams.all { it.highlightedRow })
        // Every row but the last has a separator under it.
        assertEquals(listOf(true, true, false), data.teams.map { it.showSeparator })
    }

    @Test
    fun teamLeadersShowTheFirstThreeLeaders() {
        val viewModel = TeamLeadersViewModel(GetStatLeadersUseCase(repository))

        // The state wraps the list in ParcelableListWrapper, so items unwraps it before the
        // statistic names are read.
        val leaders = (awaitLoaded { viewModel.state } as UiState.Success<ParcelableListWrapper<GameLeaderDataModel>>).data.items
        assertEquals(listOf("Goals", "Assists", "Points"), leaders.map { it.statName })
        assertEquals("M. Torvalds", leaders.first().playerName)
    }

    @Test
    fun scheduleAtGlanceSelectsTheGameBeforeTheFirstUnfinishedOne() {
        val viewModel = ScheduleAtGlanceViewModel(LoadScheduleListUseCase(repository))

        val data = (awaitLoaded { viewModel.state } as UiState.Success<ScheduleAtGlanceData>).data
        // All seven scheduled games are kept, not only the coming ones.
        assertEquals(7, data.games.size)
        // Games 0-2 are final, so the last of them is selected.
        assertEquals(2, data.nextGameIndex)
    }
}
