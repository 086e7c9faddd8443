package com.evdera.widgetsdkSportsNhl.jobs

import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsFragment
import com.evdera.widgetsdkSportsNhl.ui.playerDetails.NhlPlayerDetailsFragment
import com.evdera.widgetsdkSportsNhl.ui.schedule.NhlScheduleFragment
import com.evdera.widgetsdkSportsNhl.ui.team.NhlTeamFragment
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 6 to 9, run as the start command runs them: the sports deep links open their screens on stand-in data. */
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
    fun standingsLinkOpensTheTeamOnItsStandings() {
        val app = RunningApp.launch("hawks://standings")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<NhlTeamFragment>("Peak City"))
    }

    @Test
    fun rosterPlayerOpensThePlayerDetails() {
        val app = RunningApp.launch("hawks://roster")
        // The roster is the team's first tab; it is opened here from the statistics tab.
        app.awaitScreen<NhlTeamFragment>("Statistics")
        RunningApp.click(app, "Statistics")
        app.awaitScreen<NhlTeamFragment>("Season leaders")
        RunningApp.click(app, "Roster")
        app.awaitScreen<NhlTeamFragment>("Mika Torvalds")
        RunningApp.click(app, "Mika Torvalds")
        assertNotNull(RunningApp.texts(app).toString(), app.awaitScreen<NhlPlayerDetailsFragment>("2025-26"))
    }

    @Test
    fun gameDetailsLinkShowsThePlays() {
        val app = RunningApp.launch("hawks://gameDetails?id=g-9001")
        // The recap's scoring summary: each goal with its scorer, time and score.
        assertNotNull(app.awaitScreen<NhlGameDetailsFragment>("I. Peters"))
        val texts = RunningApp.texts(app)
        assertTrue(texts.toString(), listOf("Scoring", "1ST PERIOD", "I. Peters", "15:12", "1-0").all { t -> texts.any { it.contains(t) } })
    }

    @Test
    fun gameDetailsBoxScoreTabShowsThePlayersTables() {
        val app = RunningApp.launch("hawks://gameDetails?id=g-9001")
        app.awaitScreen<NhlGameDetailsFragment>("I. Peters")
        RunningApp.click(app, "Box Score")
        assertNotNull(app.awaitScreen<NhlGameDetailsFragment>("Defensemen"))
        val texts = RunningApp.texts(app)
        assertTrue(texts.toString(), listOf("Forwards", "Defensemen", "Goalies").all { t -> texts.any { it.contains(t) } })
    }
}
