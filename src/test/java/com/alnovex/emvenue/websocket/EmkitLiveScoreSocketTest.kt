/*
 * Gets the live game from VenueAPIService.getLiveScore and points an EmkitLiveScoreSocket at the
 * game's messageQueueTopicPath. It connects, waits for the first GameScore and disconnects, then
 * checks the home score and status text.
 */
package com.alnovex.emvenue.websocket

import com.alnovex.emvenue.holder.EmvendorLiveScoreNotifier
import com.alnovex.emvenue.model.EmkitLiveScoreResponse
import com.alnovex.emvenue.utils.VenueAPIService
import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Live score: the game's topic is read from the venue framework, then its score comes over the socket. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmkitLiveScoreSocketTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun scoreArrivesOnTheGameTopic() {
        standIn()
        var game: EmkitLiveScoreResponse? = null
        VenueAPIService(context).getLiveScore(object : EmvendorLiveScoreNotifier {
            override fun liveScoreSuccess(liveScore: EmkitLiveScoreResponse) { game = liveScore }
            // Failure is ignored, so a failed fetch leaves game null and the wait condition never
            // holds.
            override fun liveScoreFailure() {}
        })
        awaitMain { game != null }

        var score: GameScore? = null
        // setEndPoint returns the socket, so the listener is set on the same object. Both are set
        // before connect, so no score arrives without a listener.
        val socket = EmkitLiveScoreSocket(context).setEndPoint(game!!.messageQueueTopicPath)
            .setScoreListener { score = it }
        socket.connect()
        awaitMain { score != null }
        // Disconnects before the assertions, so the socket is closed even when an assertion fails.
        socket.disconnect()

        // Scores arrive as strings, so the expected home score is "2", not 2.
        assertEquals("2", score!!.homeTeamScore)
        assertEquals("Second Half", score!!.gameStatusText)
    }
}
