/*
 * Fetches stat leaders for a team, with an optional opposing team id, and wraps the outcome in a
 * Result.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.sportsCore.data.dto.leaders.LeadersResponseDto
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository
import javax.inject.Inject

class GetStatLeadersUseCase @Inject constructor(private val repository: NhlSportsRepository) {
  suspend operator fun invoke(teamId: String, opposingSourceTeamId: String? = null): Result<LeadersResponseDto> {
    // Thrown errors come back as Result.failure rather than being rethrown.
    return runCatching {
      repository.getStatsLeaders(teamId, opposingSourceTeamId)
    }
  }
}
