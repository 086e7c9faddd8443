/*
 * Fetches a game's events through the repository and returns them as a Result for callers to
 * check.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.widgetsdkSportsNhl.data.dto.events.NhlGameEventsResponseDto
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository

import javax.inject.Inject

class GetNhlGameEventsUseCase @Inject constructor(
    private val repository: NhlSportsRepository
) {
    suspend operator fun invoke(sportTeamId: String, gameId: String): Result<NhlGameEventsResponseDto> {
        return try {
            Result.success(
                repository.getNhlGameEvents(sportTeamId, gameId)
            )
        } catch (throwable: Throwable) {
            // Every Throwable from the repository call becomes a failure here instead of
            // propagating to the caller.
            Result.failure(throwable)
        }
    }
}
