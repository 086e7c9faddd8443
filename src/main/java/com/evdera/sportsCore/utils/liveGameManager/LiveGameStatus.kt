package com.evdera.sportsCore.utils.liveGameManager

import com.evdera.sportsCore.data.dataModel.game.GameScoreResponse

/**
 * States of LiveGameManager for the tracked team: Idle until a check runs, Checking while the live
 * score and stats load, then NoLiveGame, a LiveGameDataUpdate per score (the first from the
 * requests, the next from the socket), or Error when the socket fails.
 */
sealed class LiveGameStatus {
    open val isLive: Boolean = false

    data object Idle : LiveGameStatus()

    data object Checking : LiveGameStatus()

    data object NoLiveGame : LiveGameStatus()

    /**
     * statsJson is the live stats object as JSON text, with the socket's last stats under
     * "liveScore".
     */
    data class LiveGameDataUpdate(
        val score: GameScoreResponse,
        val statsJson: String?
    ) : LiveGameStatus() {
        override val isLive: Boolean = true
    }

    data class Error(val message: String) : LiveGameStatus()
}
