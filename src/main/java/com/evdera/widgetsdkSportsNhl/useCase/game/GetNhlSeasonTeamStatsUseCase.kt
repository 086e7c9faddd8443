/*
 * Loads a team's season stats, optionally narrowed by an opponent id, through the injected
 * repository as a Result.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.widgetsdkSportsNhl.data.dto.seasonTeamStats.NhlSeasonGameTeamStatsDto
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository
import javax.inject.Inject

class GetNhlSeasonTeamStatsUseCase @Inject constructor(private val repository: NhlSportsRepository) {
  /**
   * A null opponentTeamId, the default, is passed to the repository unchanged.
   */
  suspend operator fun invoke(teamId: String, opponentTeamId: String? = null): Result<NhlSeasonGameTeamStatsDto> {
    return runCatching {
      repository.getNhlSeasonGameTeamStats(teamId, opponentTeamId)
    }
  }
}
