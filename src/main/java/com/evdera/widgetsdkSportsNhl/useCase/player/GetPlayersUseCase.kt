/*
 * Fetches one team's players from the repository and converts each to a PlayerDataModel, returning
 * a Result instead of throwing.
 */
package com.evdera.widgetsdkSportsNhl.useCase.player

import com.evdera.widgetsdkSportsNhl.data.dto.player.toPlayerDataModel
import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository

import javax.inject.Inject

class GetPlayersUseCase @Inject constructor(
    private val repository: NhlSportsRepository
) {
    suspend operator fun invoke(teamId: String): Result<List<PlayerDataModel>>{
        return runCatching {
            // Each player is passed its zero-based list position, so the first returned player is
            // converted with index 0.
            repository.getPlayers(teamId = teamId)
                .mapIndexed { index, playerDto ->
                    playerDto.toPlayerDataModel(index)
                }
        }
    }
}
