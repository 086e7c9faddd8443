/*
 * Drives LiveGameManager for team 7 against StubServer and records every LiveGameStatus its flow
 * emits. A collector is started before checkGameDayAndRunSocket. The test then polls for up to 10
 * s until a LiveGameDataUpdate arrives, and checks that an Idle came first.
 */
package com.evdera.sportsCore

import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager
import com.evdera.sportsCore.utils.liveGameManager.LiveGameStatus
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StubServer

/** The live game check: the team's game of the day is reported as a live data update. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveGameManagerTest {

    @Test
    fun gameDayCheckReportsTheLiveScoreOfTheTeam() {
        StubServer.start()
        val manager = LiveGameManager(RuntimeEnvironment.getApplication())
        val seen = CopyOnWriteArrayList<LiveGameStatus>()
        // Unconfined begins collecting in this thread straight away, before the check runs, so the
        // initial status lands in seen.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch {
            manager.liveGameStatusFlow.collect { seen += it }
        }
        try {
            runBlocking { manager.checkGameDayAndRunSocket("7") }
            val deadline = System.currentTimeMillis() + 10_000
            // The update can arrive on another thread after the check returns.
            // CopyOnWriteArrayList lets this loop read seen while the collector appends to it.
            while (seen.none { it is LiveGameStatus.LiveGameDataUpdate } && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
            }

            assertTrue(seen.first() is LiveGameStatus.Idle)
            val update = seen.filterIsInstance<LiveGameStatus.LiveGameDataUpdate>().first()
            assertTrue(update.isLive)
            assertEquals("g-9004", update.score.gameId)
            assertEquals("/topic/livescore/7", update.score.messageQueueTopicPath)
            assertTrue(update.score.isHomeGame("HCH"))
        } finally {
            // Both run even when an assertion fails, so neither the manager's work nor the
            // collector outlives the test.
            manager.cleanUp()
            collector.cancel()
        }
    }
}
