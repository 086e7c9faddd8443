/*
 * Asks the live game repository for a team's current score and returns it wrapped in a Result,
 * turning any Throwable from the call into a failure instead of rethrowing it.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.sportsCore.data.dataModel.game.GameScoreResponse
import com.evdera.sportsCore.utils.liveGameManager.LiveGameRepository
import javax.inject.Inject

class GetLiveScoreUseCase @Inject constructor(
    private val repository: LiveGameRepository
) {
    suspend operator fun invoke(teamId: String): Result<GameScoreResponse> {
        return try {
            val result = repository.getLiveScore(teamId)
            Result.success(result)
        } catch (cause: Throwable) {
            Result.failure(cause)
        }
    }
}
