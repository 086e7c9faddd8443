/*
 * Builds NhlRosterViewModel with a sponsor image URL under the roster banner key, a players use
 * case, a menu use case and a Connected network. The effect collector starts before any event, so
 * no one-off effect is missed. The roster loads only after OnFragmentSelected is handled. The test
 * then polls viewStateHolder, clicks the third player and reads the OpenPlayerDetails effect that
 * click emits.
 */
package com.evdera.widgetsdkSportsNhl

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.evdera.sportsCore.usecCase.LoadMenuItemsUseCase
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportService
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepositoryImpl
import com.evdera.widgetsdkSportsNhl.ui.team.roster.NhlRosterEffect
import com.evdera.widgetsdkSportsNhl.ui.team.roster.NhlRosterEvent
import com.evdera.widgetsdkSportsNhl.ui.team.roster.NhlRosterViewModel
import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.player.GetPlayersUseCase
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.models.sealed.SportType
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.connection.NetworkStatus
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/** The team's roster tab: selecting the tab loads the roster, and a player opens their details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NhlRosterViewModelTest {

    @Test
    fun selectingTheTabLoadsTheRosterAndAPlayerOpensTheirDetails() {
        WidgetFoundationManager.changeApp(AppConfiguration.SportApp(sportType = SportType.NHL, teamId = "7", teamAbbrev = "HCH"))
        val repository = standInNhlRepository()
        val online = object : NetworkConnectivityService {
            override val networkStatus = MutableStateFlow<NetworkStatus>(NetworkStatus.Connected)
        }
        // The team screen hands the roster its sponsor banner; it replaces the sponsor menu.
        val viewModel = NhlRosterViewModel(
            SavedStateHandle(mapOf("com.evdera.widgetsdkSportsNhl.nhlTeamRosterBannerSponsorUr" to "roster.png")),
            GetPlayersUseCase(repository),
            GetMenuItemsUseCase(LoadMenuItemsUseCase()),
            online
        )
        // A thread-safe list, because the collector may append from another thread while the test
        // reads it.
        val effects = CopyOnWriteArrayList<NhlRosterEffect>()
        // Dispatchers.Unconfined runs collect at once on this thread up to its first suspension,
        // so the collector is subscribed before the first event is handled.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effectFlow.collect { effects += it } }
        val holder = viewModel.viewStateHolder
        try {
            // Without this event nothing loads, and the wait below would run to its deadline.
            viewModel.handleEvent(NhlRosterEvent.OnFragmentSelected)
            val deadline = System.currentTimeMillis() + 10_000
            // isLoading alone could be false before the load starts. Also requiring a non-empty
            // list ensures the roster has actually arrived.
            while ((holder.isLoading || holder.players.isEmpty()) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            assertEquals(listOf("Mika Torvalds", "Lee Brandt", "Sam Okafor", "Jon Halla"), holder.players.map { it.name })
            // The sponsor comes from the SavedStateHandle URL, not from the menu items.
            assertEquals("roster.png", holder.sponsor?.imageUrl)

            // Index 2 is Sam Okafor, whose id is expected to be "103".
            viewModel.handleEvent(NhlRosterEvent.OnPlayerClicked(holder.players[2]))
            // Runs the main-looper work that emits the effect before the list is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("103"), effects.filterIsInstance<NhlRosterEffect.OpenPlayerDetails>().map { it.selectedPlayerId })
        } finally {
            // Cancelled in finally because the collector's scope is not tied to the test, so the
            // collector would otherwise keep running after a failure.
            collector.cancel()
        }
    }
}
