/*
 * Builds NhlStandingsViewModel with an empty SavedStateHandle and lets it load on construction.
 * The test waits on viewStateHolder until tables exist, then checks the tabs, the division tables
 * and the highlighted row. Next it selects the tab at index 1 and reads the rebuilt table list.
 * The same holder is reread after the switch, so the view model must replace its
 * standingsTableDataList in place on that object.
 */
package com.evdera.widgetsdkSportsNhl

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.evdera.sportsCore.usecCase.LoadMenuItemsUseCase
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportService
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepositoryImpl
import com.evdera.widgetsdkSportsNhl.ui.team.standings.NhlStandingsEvent
import com.evdera.widgetsdkSportsNhl.ui.team.standings.NhlStandingsType
import com.evdera.widgetsdkSportsNhl.ui.team.standings.NhlStandingsViewModel
import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.teamStandings.GetNhlStandingsUseCase
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.models.sealed.SportType
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.connection.NetworkStatus
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/** The team's standings tab: division tables, and the wild-card view taking wild-card teams out of their division. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NhlStandingsViewModelTest {

    @Test
    fun wildCardTabMovesWildCardTeamsOutOfTheirDivision() {
        // This sets sportLeagueId "1", as the home widget test does, unlike the other view model
        // tests here.
        WidgetFoundationManager.changeApp(AppConfiguration.SportApp(sportType = SportType.NHL, teamId = "7", teamAbbrev = "HCH", sportLeagueId = "1"))
        val repository = standInNhlRepository()
        val online = object : NetworkConnectivityService {
            override val networkStatus = MutableStateFlow<NetworkStatus>(NetworkStatus.Connected)
        }
        val viewModel = NhlStandingsViewModel(SavedStateHandle(), GetNhlStandingsUseCase(repository), online, GetMenuItemsUseCase(LoadMenuItemsUseCase()))
        val holder = viewModel.viewStateHolder
        val deadline = System.currentTimeMillis() + 10_000
        // Loading may not have started yet when the loop first checks, so an empty table list also
        // keeps the wait going.
        while ((holder.isLoading || holder.standingsTableDataList.isEmpty()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The response turns the wild card on, so it sits between division and conference.
        assertEquals(listOf(NhlStandingsType.Division, NhlStandingsType.WildCard, NhlStandingsType.Conference), holder.tabs)
        val divisions = holder.standingsTableDataList
        // Names are compared as string resource ids, so the check does not depend on the displayed
        // text.
        assertEquals(listOf(R.string.nhl_atlantic, R.string.nhl_metropolitan, R.string.nhl_central, R.string.nhl_pacific), divisions.map { it.divisionNameRes })
        // Sorted by division rank; the app's team is highlighted.
        assertEquals(listOf("Peak City", "Harbor City", "River City"), divisions[0].standings.map { it.data.city })
        // Only the second row, Harbor City, is highlighted, matching the configured team "7".
        assertEquals(listOf(false, true, false), divisions[0].standings.map { it.highlightTeam })
        assertEquals(listOf("Northern Lights", "Sandbar"), divisions[1].standings.map { it.data.city })

        // Index 1 is WildCard in the tab order checked above.
        viewModel.handleEvent(NhlStandingsEvent.OnTabChanged(1))
        // A single idle is all the test allows, so the rebuild must finish in work already queued
        // on the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        val wildCard = holder.standingsTableDataList
        // The wild-card table is inserted after the first two divisions, which makes five tables
        // from four.
        assertEquals(listOf(R.string.nhl_atlantic, R.string.nhl_metropolitan, R.string.nhl_wild_card, R.string.nhl_central, R.string.nhl_pacific), wildCard.map { it.divisionNameRes })
        // Sandbar is moved out of its division's table, leaving only Northern Lights at index 1.
        assertEquals(listOf("Northern Lights"), wildCard[1].standings.map { it.data.city })
        assertEquals(listOf("Sandbar"), wildCard[2].standings.map { it.data.city })
        // The moved team's row is marked with highlightBackground in the wild-card table.
        assertEquals(true, wildCard[2].standings[0].highlightBackground)
    }
}
