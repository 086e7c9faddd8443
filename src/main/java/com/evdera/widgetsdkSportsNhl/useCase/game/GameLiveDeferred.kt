/*
 * Binds a team id to the live-score use case, so a later call with no arguments runs the fetch.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.sportsCore.data.dataModel.game.GameScoreResponse

class GameLiveDeferred(private val useCase: GetLiveScoreUseCase, private val teamId: String) {
    suspend operator fun invoke(): Result<GameScoreResponse> {
        return useCase.invoke(teamId)
    }
}
