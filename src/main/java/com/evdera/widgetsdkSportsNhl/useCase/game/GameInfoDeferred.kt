/*
 * Binds a team id and a game id to the game-info use case, so the fetch can run later with no
 * arguments.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.widgetsdkSportsNhl.data.dto.info.NhlGameInfoDto

class GameInfoDeferred(private val useCase: GetNhlGameInfoUseCase, private val teamId: String, private val gameId: String) {
    suspend operator fun invoke(): Result<NhlGameInfoDto> {
        return useCase.invoke(teamId, gameId)
    }
}
