/*
 * Opens a LiveSocketManager on StubServer's socket, subscribed to team 7's score topic, and checks
 * the first GameScore it parses. Two futures race: onDataReceived completes received and onError
 * completes error. anyOf returns whichever finishes first within 20 s.
 */
package com.evdera.sportsCore

import com.evdera.sportsCore.data.dataModel.game.GameScore
import com.evdera.sportsCore.utils.liveGameManager.LiveSocketManager
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Live score updates reach the manager over the stand-in's STOMP socket. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveSocketManagerTest {

    @Test
    fun scoreFrameOfTheTopicIsParsedAndPassedOn() {
        StubServer.start()
        val received = CompletableFuture<GameScore?>()
        val error = CompletableFuture<Throwable>()
        val manager = LiveSocketManager(
            url = "ws://127.0.0.1:8089/socket",
            scoreTopic = "/topic/livescore/7",
            statsTopic = "",
            onDataReceived = { score, _ -> received.complete(score) },
            onError = { error.complete(it) }
        )
        try {
            val score = CompletableFuture.anyOf(received, error).get(20, TimeUnit.SECONDS)
            // If the error future won, anyOf yields the Throwable, and the test fails with its
            // message rather than on a null score.
            check(score !is Throwable) { "socket error: $score" }
            val gameScore = received.get()!!
            assertEquals("inprogress", gameScore.gameStatusText)
            assertEquals("1", gameScore.homeScore)
            assertEquals("0", gameScore.awayScore)
            assertEquals("12:34", gameScore.timeRemaining)
        } finally {
            // close sits in finally, so the socket is shut even after a timeout or a failed
            // assertion.
            manager.close()
        }
    }
}
