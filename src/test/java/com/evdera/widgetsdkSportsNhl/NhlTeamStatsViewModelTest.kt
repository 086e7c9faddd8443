/*
 * Builds NhlTeamStatsViewModel, which starts loading season leaders and team statistics when it is
 * constructed, using two use cases. The test waits on viewStateHolder until loading is off and
 * tables exist. It then checks the leader names, the three position tables and the formatting of
 * selected cells.
 */
package com.evdera.widgetsdkSportsNhl

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.evdera.sportsCore.usecCase.LoadMenuItemsUseCase
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportService
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepositoryImpl
import com.evdera.widgetsdkSportsNhl.ui.team.stats.NhlTeamStatsViewModel
import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.game.GetStatLeadersUseCase
import com.evdera.widgetsdkSportsNhl.useCase.teamStats.GetNhlTeamStatsUseCase
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.models.sealed.SportType
import com.lanmefen.widgetFoundation.utils.connection.NetworkStatus
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/** The team statistics tab: season leaders and the players' tables by position. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NhlTeamStatsViewModelTest {

    @Test
    fun teamStatisticsLoadLeadersAndPositionTables() {
        WidgetFoundationManager.changeApp(AppConfiguration.SportApp(sportType = SportType.NHL, teamId = "7", teamAbbrev = "HCH"))
        val repository = standInNhlRepository()
        val online = object : NetworkConnectivityService {
            override val networkStatus = MutableStateFlow<NetworkStatus>(NetworkStatus.Connected)
        }
        // The network service comes second here, unlike the other view models in these tests, so
        // the argument order must match this constructor.
        val viewModel = NhlTeamStatsViewModel(
            SavedStateHandle(),
            online,
            GetStatLeadersUseCase(repository),
            GetNhlTeamStatsUseCase(repository),
            GetMenuItemsUseCase(LoadMenuItemsUseCase())
        )

        val holder = viewModel.viewStateHolder
        val deadline = System.currentTimeMillis() + 10_000
        // The loop ends only when loading is off and at least one table exists. After 10 seconds
        // it gives up, and the assertions below fail.
        while ((holder.isLoading || holder.statsTableList.isEmpty()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Catches a wait that hit the deadline while still loading.
        assertFalse(holder.isLoading)
        assertEquals(listOf("Goals", "Assists", "Points"), holder.leaders?.map { it.statName })
        // Forwards, defensemen and goalies, in that order.
        assertEquals(listOf(R.string.nhl_forwards, R.string.nhl_defensemen, R.string.nhl_goalies), holder.statsTableList.map { it.tableNameRes })
        // Plus-minus gets a sign only above zero, and the save percentage drops its leading zero.
        assertEquals(listOf("26", "14", "12", "26", "+5", "10", "4", "3"), holder.statsTableList[0].stats[0].stats)
        // Table 2 is the goalies table. Column 4 of its first row holds the save percentage, with
        // its leading zero dropped.
        assertEquals(".915", holder.statsTableList[2].stats[0].stats[4])
    }
}
