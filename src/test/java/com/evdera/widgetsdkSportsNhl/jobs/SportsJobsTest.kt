package com.evdera.widgetsdkSportsNhl.jobs

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.evdera.sports.ui.home.HomeFragment
import com.evdera.sports.ui.main.MainActivity
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsFragment
import com.evdera.widgetsdkSportsNhl.ui.playerDetails.NhlPlayerDetailsFragment
import com.evdera.widgetsdkSportsNhl.ui.schedule.NhlScheduleFragment
import com.evdera.widgetsdkSportsNhl.ui.team.NhlTeamFragment
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import com.lanmefen.widgetFramework.jobs.ComposeTouch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer
import java.time.Duration

/** Run as the start command runs them: the sports deep links open their screens on stand-in data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class SportsJobsTest {

    @Test
    fun scheduleLinkListsTheSeasonGames() {
        val app = RunningApp.launch("hawks://schedule")
        // The list opens at the live game (the stand-in's g-9004), with the rows around it.
        assertNotNull(app.awaitScreen<NhlScheduleFragment>("Sandbar Breakers"))
        val texts = RunningApp.texts(app)
        assertTrue(texts.toString(), listOf("LIVE", "Peak City Summit", "Sandbar Breakers", "Buy Tickets").all { t -> texts.any { it.contains(t) } })
    }

    @Test
    fun gameDetailsLinkShowsThePlays() {
        val app = RunningApp.launch("hawks://gameDetails?id=g-9001")
        // The recap's scoring summary of that game (Hawks 4, Rivermen 2): each goal with its scorer, time and score.
        assertNotNull(app.awaitScreen<NhlGameDetailsFragment>("T. Rell"))
        val texts = RunningApp.texts(app)
        assertTrue(texts.toString(), listOf("River City Rivermen", "Scoring", "1ST PERIOD", "M. Torvalds", "12:40", "1-0").all { t -> texts.any { it.contains(t) } })
        assertTrue(texts.toString(), texts.none { it.contains("I. Peters") })
    }

    @Test
    fun gameDetailsOfAnUnknownGameShowNoGame() {
        val app = RunningApp.launch("hawks://gameDetails?id=g-0000")
        var frames = 0
        assertTrue(RunningApp.runUntil { RunningApp.shown(app) is NhlGameDetailsFragment && ++frames > 20 })
        val texts = RunningApp.texts(app)
        assertTrue(texts.toString(), texts.none { it.contains("Rivermen") || it.contains("Summit") || it.contains("Scoring") })
    }

    @Test
    fun gameDetailsBoxScoreTabShowsThePlayersTables() {
        val app = RunningApp.launch("hawks://gameDetails?id=g-9001")
        app.awaitScreen<NhlGameDetailsFragment>("T. Rell")
        RunningApp.click(app, "Box Score")
        assertNotNull(app.awaitScreen<NhlGameDetailsFragment>("Defensemen"))
        val texts = RunningApp.texts(app)
        assertTrue(texts.toString(), listOf("Forwards", "Defensemen", "Goalies").all { t -> texts.any { it.contains(t) } })
    }

    @Test
    fun scheduleCalendarTabShowsTheMonthsWithTheResults() {
        val app = RunningApp.launch("hawks://schedule")
        app.awaitDrawn<NhlScheduleFragment>("Sandbar Breakers")
        RunningApp.click(app, "Calendar")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitDrawn<NhlScheduleFragment>("December 2026"))
        val texts = RunningApp.texts(app)
        assertTrue(texts.toString(), listOf("January 2027", "W 4-2", "L 3-1", "L 5-2").all { t -> texts.any { it.contains(t) } })
    }

    @Test
    fun rosterLinkListsTheTeamsPlayers() {
        val app = RunningApp.launch("hawks://roster")
        assertNotNull(app.awaitDrawn<NhlTeamFragment>("Mika Torvalds"))
        val texts = RunningApp.texts(app)
        assertTrue(texts.toString(), listOf("Lee Brandt", "Sam Okafor", "Jon Halla").all { t -> texts.any { it.contains(t) } })
    }

    @Test
    fun statisticsLinkOpensTheTeamOnItsStatistics() {
        val app = RunningApp.launch("hawks://statistics")
        assertNotNull(app.awaitDrawn<NhlTeamFragment>("Season leaders"))
        val texts = RunningApp.texts(app)
        assertTrue(texts.toString(), listOf("Forwards", "Defensemen", "Goalies", ".915").all { t -> texts.any { it.contains(t) } })
    }

    @Test
    fun standingsLinkOpensTheTeamOnItsStandings() {
        val app = RunningApp.launch("hawks://standings")
        assertNotNull(app.awaitDrawn<NhlTeamFragment>("ATLANTIC"))
        val texts = RunningApp.texts(app)
        assertTrue(texts.toString(), listOf("Wild Card", "EASTERN CONFERENCE", "Peak City", "METROPOLITAN").all { t -> texts.any { it.contains(t) } })
    }

    @Test
    fun rosterPlayerOpensThePlayerPagerAtThatPlayer() {
        val app = RunningApp.launch("hawks://roster")
        app.awaitDrawn<NhlTeamFragment>("Lee Brandt")
        // The second player of the roster: the pager over the roster opens at his page. A tap while the roster
        // still recomposes is lost (its rows take taps anew), as a user's would be: the test taps again.
        repeat(5) {
            if (RunningApp.shown(app) is NhlTeamFragment) RunningApp.click(app, "Lee Brandt")
            app.awaitDrawn<NhlPlayerDetailsFragment>("#19 | LW", within = 2_000)
        }
        assertNotNull(RunningApp.texts(app).toString(), app.awaitDrawn<NhlPlayerDetailsFragment>("#19 | LW"))
        val texts = RunningApp.texts(app)
        assertTrue(texts.toString(), listOf("Lee Brandt", "2025-26", "Total").all { t -> texts.any { it.contains(t) } })
    }

    @Test
    fun gameDetailsMediaTabListsTheGamesStories() {
        val app = RunningApp.launch("hawks://gameDetails?id=g-9001")
        app.awaitDrawn<NhlGameDetailsFragment>("T. Rell")
        RunningApp.click(app, "Media")
        // The stories tagged with the game's tag (stubs/data/VenueFwk/V2/story/_/tag=game-g-9001.json).
        assertNotNull(app.awaitDrawn<NhlGameDetailsFragment>("Hawks beat Rivermen 4-2"))
        assertTrue(RunningApp.texts(app).none { it.contains("Arena food guide") })
    }

    @Test
    fun gameDetailsOfAGameNotStartedShowsThePreGame() {
        val app = RunningApp.launch("hawks://gameDetails?id=g-9005")
        // The pre-game page instead of the tabs: the season leaders, the two teams' season stats and the game's info.
        assertNotNull(RunningApp.texts(app).toString(), app.awaitDrawn<NhlGameDetailsFragment>("Goals for per game"))
        assertNotNull(RunningApp.texts(app).toString(), app.awaitDrawn<NhlGameDetailsFragment>("M. Torvalds"))
        val texts = RunningApp.texts(app)
        assertTrue(texts.toString(), listOf("TEAM STATS", "Game information", "Breakers Hall").all { t -> texts.any { it.contains(t) } })
        assertTrue(texts.toString(), texts.none { it.contains("Play By Play") })
    }

    @Test
    fun homeShowsTheSportWidgets() {
        val app = RunningApp.launch("hawks://home")
        // The live game banner: the game of the day, started 1-0 by the socket's first message.
        assertNotNull(RunningApp.texts(app).toString(), app.awaitDrawn<HomeFragment>("12:34 | 1ST"))
        // The schedule strip (results, then the coming games, "@" away), the division standings and the team leaders
        // lie lower down: Home is scrolled to them.
        val wanted = listOf("Harbor Bank", "L 5-2", "@ Dec 23", "ATLANTIC DIVISION", "Peak City", "River City", "M. Torvalds", "L. Brandt")
        val seen = mutableSetOf<String>()
        RunningApp.runUntil {
            seen += RunningApp.texts(app)
            wanted.all { t -> seen.any { it.contains(t) } } || !ComposeTouch.scroll(app, 300f)
        }
        assertTrue(seen.toString(), wanted.all { t -> seen.any { it.contains(t) } })
    }

    @Test
    fun homeDivisionStandingsLabelsSitOverTheirColumns() {
        val app = RunningApp.launch("hawks://home")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitDrawn<HomeFragment>("12:34 | 1ST"))
        fun tagged(tag: String) = ComposeTouch.nodes(app).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        // Home is scrolled to the standings table, whose header and rows lie lower down.
        RunningApp.runUntil { tagged("standings_widget_pts_value_label") != null || !ComposeTouch.scroll(app, 300f) }
        val label = tagged("standings_widget_pts_label")!!
        val value = tagged("standings_widget_pts_value_label")!!
        // The last header label is as wide as its column of values and sits over it.
        assertEquals(value.positionInWindow.x, label.positionInWindow.x, 0.5f)
        assertEquals(value.size.width, label.size.width)
    }

    @Test
    fun socketScoreShowsOnHomesLiveGameBanner() {
        val app = RunningApp.launch("hawks://home")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitDrawn<HomeFragment>("12:34 | 1ST"))
        StubServer.publish(
            "/topic/livescore/7",
            """{"gameId": "g-9004", "GameStatusText": "inprogress", "Home Score": "3", "Away Score": "1", "Quarter Number": "2", "Time remaining": "05:06", "Timestamp": "2026-12-20 00:50:00"}"""
        )
        assertNotNull(RunningApp.texts(app).toString(), app.awaitDrawn<HomeFragment>("05:06 | 2ND"))
        // The banner's row: the home team's score, the clock and period, the visitors' score.
        val texts = RunningApp.texts(app)
        assertEquals(texts.toString(), listOf("LIVE", "3", "05:06 | 2ND", "1"), texts.drop(texts.indexOf("LIVE")).take(4))
    }

    /**
     * As awaitScreen, with the clock moving a frame (16 ms) at a time and each frame's Compose content measured and
     * laid out as its drawing does on a device. Robolectric draws no frame, and its paused choreographer lays out
     * only when the clock moves: in RunningApp.runUntil's 250 ms steps the team screen turns to its linked tab before
     * its pager is first laid out (so the pager never gets there), and Compose content that only a draw measures
     * (the schedule's calendar after its tab is tapped) never shows.
     */
    private inline fun <reified T : Fragment> MainActivity.awaitDrawn(text: String, within: Long = 45_000): T? {
        val limit = System.currentTimeMillis() + within
        while (System.currentTimeMillis() < limit) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            RunningApp.measure(window.decorView)
            val shown = RunningApp.shown(this)
            if (shown is T && RunningApp.texts(this).any { it.contains(text) }) return shown
            Thread.sleep(10)
        }
        return null
    }
}
