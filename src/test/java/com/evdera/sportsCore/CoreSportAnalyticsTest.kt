package com.evdera.sportsCore

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Schedule analytics: each event keeps its own name and type under the keys the logger reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoreSportAnalyticsTest {

    @Test
    fun buyTicketsIsLoggedAsBuyTicketsWithTheGameName() {
        val game = GameDataModel(id = "g-9004", team1Name = "River City Rivermen", team2Name = "Harbor City Hawks")
        val params = CoreSportMParticleManager.AnalyticsEvent.CalendarEventBuyTickets(appConfiguration = null, game = game).params

        assertEquals("Schedule_Buy_Tickets", params["event name"])
        assertEquals(CoreSportMParticleManager.EventType.CustomEvent.name, params["eventType"])
        // The game's own name goes under event_name and does not replace the event's name.
        assertEquals(game.gameName, params["event_name"])
        assertEquals("", params["mode"])
    }
}
