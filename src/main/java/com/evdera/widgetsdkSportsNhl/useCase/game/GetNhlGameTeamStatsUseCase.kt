/*
 * Fetches one team's stats for a single game through the injected repository and returns them as a
 * Result.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.widgetsdkSportsNhl.data.dto.gameTeamStats.NhlGameTeamStatsDto
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository
import javax.inject.Inject

class GetNhlGameTeamStatsUseCase @Inject constructor(private val repository: NhlSportsRepository) {
  suspend operator fun invoke(teamId: String, gameId: String): Result<NhlGameTeamStatsDto> {
    // Any Throwable, cancellation included, becomes Result.failure instead of reaching the caller.
    return runCatching {
      repository.getNhlGameTeamStats(teamId, gameId)
    }
  }
}
