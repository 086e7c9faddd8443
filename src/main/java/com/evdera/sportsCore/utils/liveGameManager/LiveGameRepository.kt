package com.evdera.sportsCore.utils.liveGameManager

import com.evdera.sportsCore.data.dataModel.game.GameScoreResponse
import org.json.JSONObject

/**
 * Live data of a team's game of the day. Both calls throw when the request fails.
 */
interface LiveGameRepository {
    suspend fun getLiveScore(teamId: String): GameScoreResponse

    suspend fun getLiveStats(teamId: String): JSONObject
}
