/*
 * Wraps the repository's team stats request for one team in a Result, so any thrown failure
 * reaches the caller as a value.
 */
package com.evdera.widgetsdkSportsNhl.useCase.teamStats

import com.evdera.widgetsdkSportsNhl.data.dto.teamStats.NhlTeamStatsResponseDto
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository

import javax.inject.Inject

class GetNhlTeamStatsUseCase @Inject constructor(
   val repository: NhlSportsRepository
) {

    suspend inline operator fun invoke(teamId:String): Result<NhlTeamStatsResponseDto>{
        return runCatching {
            repository.getNhlTeamStats(teamId)
            }
        }
}
