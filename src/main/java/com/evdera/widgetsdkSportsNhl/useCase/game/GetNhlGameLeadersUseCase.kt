/*
 * Fetches a game's leaders through the repository and returns them as a Result.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.widgetsdkSportsNhl.data.dto.leaders.NhlGameLeadersResponseDto
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository

import javax.inject.Inject

class GetNhlGameLeadersUseCase @Inject constructor(
    private val repository: NhlSportsRepository
) {
    /**
     * Both ids pass to the repository unchanged, and the outcome is success with the response or
     * failure with whatever was thrown.
     */
    suspend operator fun invoke(teamId: String, gameId: String): Result<NhlGameLeadersResponseDto> {
        return try {
            Result.success(
                repository.getNhlGameLeaders(teamId, gameId)
            )
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
