/*
 * Passes live score lookups straight to the Retrofit service, adding no caching or error handling.
 */
package com.evdera.sportsCore.network.sport

import com.evdera.sportsCore.data.dto.GameScoreDto

class SportsRepositoryImp(
    private val service: SportsService,
) : SportsRepository {

    override suspend fun getLiveGameScore(teamId: String?): GameScoreDto? =
        service.getLiveGameScore(teamId)
}
