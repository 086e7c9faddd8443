/*
 * Contract for looking up a team's live score, with a nullable result.
 */
package com.evdera.sportsCore.network.sport

import com.evdera.sportsCore.data.dto.GameScoreDto

interface SportsRepository {
    suspend fun getLiveGameScore(
        teamId: String?,
    ): GameScoreDto?
}
