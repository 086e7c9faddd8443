/*
 * Builds NhlPlayerDetailsViewModel with player id "102" in its SavedStateHandle, a roster use
 * case, a details use case and a network service fixed at Connected. Construction loads the roster
 * into pages and sets startIndex. A page's bio and stats load only after OnPlayerDetailsRequest is
 * handled for it. waitFor polls between these steps.
 */
package com.evdera.widgetsdkSportsNhl

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportService
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepositoryImpl
import com.evdera.widgetsdkSportsNhl.ui.playerDetails.NhlPlayerDetailsAction
import com.evdera.widgetsdkSportsNhl.ui.playerDetails.NhlPlayerDetailsViewModel
import com.evdera.widgetsdkSportsNhl.ui.playerDetails.NhlPlayerScreenState
import com.evdera.widgetsdkSportsNhl.useCase.player.GetNhlPlayerDetailsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.player.GetPlayersUseCase
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.models.sealed.SportType
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.connection.NetworkStatus
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Player details: the pager over the roster opens at the chosen player, whose page loads bio and season stats. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NhlPlayerDetailsViewModelTest {

    /**
     * Returns silently on timeout, so a wait that never finishes shows up as the next assertion or
     * cast failing.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun pagerOpensAtTheChosenPlayerAndItsPageLoadsBioAndSeasons() {
        WidgetFoundationManager.changeApp(AppConfiguration.SportApp(sportType = SportType.NHL, teamId = "7", teamAbbrev = "HCH"))
        val repository = standInNhlRepository()
        // networkStatus never leaves Connected, so every load in this test goes ahead as online.
        val online = object : NetworkConnectivityService {
            override val networkStatus = MutableStateFlow<NetworkStatus>(NetworkStatus.Connected)
        }
        val viewModel = NhlPlayerDetailsViewModel(
            SavedStateHandle(mapOf("com.evdera.widgetsdkSportsNhl.playerId" to "102")),
            GetNhlPlayerDetailsUseCase(repository),
            GetPlayersUseCase(repository),
            online
        )
        // state is read once and polled afterwards, so the view model must update this same object
        // rather than replace it.
        val state = viewModel.state
        waitFor { !state.isLoading }

        assertEquals(4, state.playerScreenStateList.size)
        // Player "102" is the second of the four roster entries, so the pager starts at index 1.
        assertEquals(1, state.startIndex)

        val page = state.playerScreenStateList[1]
        // Passes the page's own roster player back. The request names which page's details to
        // load.
        viewModel.handleAction(NhlPlayerDetailsAction.OnPlayerDetailsRequest(page.player))
        // The page counts as loaded only once its list entry is replaced by a DataReady state.
        waitFor { state.playerScreenStateList[1] is NhlPlayerScreenState.DataReady }

        val ready = state.playerScreenStateList[1] as NhlPlayerScreenState.DataReady
        // The name comes from the roster entry, the bio from the player's details.
        assertEquals("Lee Brandt", ready.data.data.name)
        // The weight is shown with an " LBS" suffix.
        assertEquals("192 LBS", ready.data.baseInfo.weight)
        // orEmpty() turns null stats into an empty list, so both null and empty stats fail this
        // check.
        assertTrue(ready.data.data.nhlPlayerStats.orEmpty().isNotEmpty())
    }
}
