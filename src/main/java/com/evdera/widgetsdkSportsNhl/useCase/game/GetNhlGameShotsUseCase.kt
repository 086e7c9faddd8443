/*
 * Fetches a game's shot data through the repository and returns it as a Result.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.shots.NhlShotsResponseDto

import javax.inject.Inject

class GetNhlGameShotsUseCase @Inject constructor(
    private val repository: NhlSportsRepository
) {
    suspend operator fun invoke(sportTeamId: String, gameId: String): Result<NhlShotsResponseDto> {
        return try {
            Result.success(
                repository.getNhlGameShots(sportTeamId, gameId)
            )
        } catch (throwable: Throwable) {
            // Any Throwable thrown while fetching becomes this failure, so the repository's errors
            // never escape this call.
            Result.failure(throwable)
        }
    }
}
