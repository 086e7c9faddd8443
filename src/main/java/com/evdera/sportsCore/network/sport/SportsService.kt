/*
 * Retrofit definition of the live score GET call. Retrofit omits the sportsTeamId parameter when
 * teamId is null.
 */
package com.evdera.sportsCore.network.sport

import com.evdera.sportsCore.data.dto.GameScoreDto
import retrofit2.http.GET
import retrofit2.http.Query

interface SportsService {

    @GET("SportsFwk/v4/livescore")
    suspend fun getLiveGameScore(
        @Query("sportsTeamId") teamId: String?,
    ): GameScoreDto
}
