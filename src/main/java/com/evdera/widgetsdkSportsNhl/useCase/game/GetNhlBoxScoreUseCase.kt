/*
 * Loads one game's box score for a team from the NHL repository and returns the response unchanged
 * in a Result.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScoreResponseDto
import javax.inject.Inject

class GetNhlBoxScoreUseCase @Inject constructor(
    private val repository: NhlSportsRepository
) {

    suspend operator fun invoke(teamId: String, gameId: String): Result<NhlBoxScoreResponseDto> {
        return try {
            val boxScore = repository.getNhlBoxScore(teamId, gameId)
            Result.success(boxScore)
        } catch (cause: Throwable) {
            // Any Throwable from the call becomes a failure here, not only network errors.
            Result.failure(cause)
        }
    }
}
