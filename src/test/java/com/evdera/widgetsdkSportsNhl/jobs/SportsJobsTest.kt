package com.evdera.widgetsdkSportsNhl.jobs

import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsFragment
import com.evdera.widgetsdkSportsNhl.ui.schedule.NhlScheduleFragment
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Jobs 6 and 9, run as the start command runs them: the sports deep links open their screens on stand-in data.
 * The team's pages (job 7, and the roster's way to player details, job 8) stay blank under Robolectric: the pager
 * creates its first page but never resumes it or tells it that it is selected (so it never loads), nor turns to the
 * linked tab; the team and player view models run through their own tests.
 */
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
