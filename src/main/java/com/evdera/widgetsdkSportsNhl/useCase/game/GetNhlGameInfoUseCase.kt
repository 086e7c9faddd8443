/*
 * Fetches a game's info through the repository, and GameInfoDeferred calls this with the ids it
 * captured earlier.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.widgetsdkSportsNhl.data.dto.info.NhlGameInfoDto
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository

import javax.inject.Inject

class GetNhlGameInfoUseCase @Inject constructor(
    private val repository: NhlSportsRepository
) {
    suspend operator fun invoke(teamId: String, gameId: String): Result<NhlGameInfoDto> {
        return try {
            Result.success(
                repository.getNhlGameInfo(teamId, gameId)
            )
        } catch (throwable: Throwable) {
            // Any Throwable the repository call throws is returned as a failure rather than
            // rethrown.
            Result.failure(throwable)
        }
    }
}
