package com.evdera.widgetsdkSportsNhl

import android.os.Looper
import com.evdera.sportsCore.ui.liveGameBanner.LiveGameBannerData
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButtonType
import com.evdera.sportsCore.usecCase.LoadMenuItemsUseCase
import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportService
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepositoryImpl
import com.evdera.widgetsdkSportsNhl.ui.widgets.liveGameBanner.NhlLiveGameBannerViewModel
import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.LoadScheduleListUseCase
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.models.sealed.SportType
import com.lanmefen.widgetFoundation.utils.UiState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/** The home live game banner: the game of the day from the live check, updated over the socket, shown with the schedule's game. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NhlLiveGameBannerViewModelTest {

    @Test
    fun socketScoreUpdatesTheBannerOfTheScheduledHomeGame() {
        WidgetFoundationManager.changeApp(AppConfiguration.SportApp(sportType = SportType.NHL, teamId = "7", teamAbbrev = "HCH"))
        val repository = standInNhlRepository()
        val manager = LiveGameManager(RuntimeEnvironment.getApplication())
        val viewModel = NhlLiveGameBannerViewModel(manager, LoadScheduleListUseCase(repository), GetMenuItemsUseCase(LoadMenuItemsUseCase()))
        try {
            viewModel.loadData("Harbor Bank")
            runBlocking { manager.checkGameDayAndRunSocket("7") }
            val deadline = System.currentTimeMillis() + 10_000
            // The check's first update is the game before the face-off; the socket's message then starts it 1-0.
            while ((viewModel.state.uiState.value as? UiState.Success)?.data?.liveData?.team1Score != "1" && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            val data = (viewModel.state.uiState.value as UiState.Success<LiveGameBannerData>).data
            val live = data.liveData!!
            // The schedule's entry of the live game is used, so its opponent shows.
            assertEquals("g-9004", data.game?.id)
            assertEquals("River City Rivermen", data.game?.opponentTeamNameString)
            // A home game carries the given sponsor name.
            assertTrue(live.isHomeGame)
            assertEquals("Harbor Bank", live.sponsor?.value)
            // The home team comes first in NHL rows; once started, the purchase offers give way to the game tracker.
            assertEquals("0", live.team2Score)
            assertEquals(listOf(VstScheduleButtonType.GameTracker), live.buttons.map { it.scheduleButtonType })
        } finally {
            manager.cleanUp()
        }
    }
}
