/*
 * Fetches the NHL schedule for an optional app's team, keeps entries with a non-blank NHL id, maps
 * them to game models sorted by start date, and returns them or any thrown error as a Result.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.widgetsdkSportsNhl.data.mapper.toGameDataModel
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import javax.inject.Inject

class GetGamesUseCase @Inject constructor(
    private val repository: NhlSportsRepository
) {

    suspend operator fun invoke(app: AppConfiguration.SportApp? = null): Result<List<GameDataModel>> {
        return try {
            // Without an app or a team id, an empty id is passed on.
            val teamId = app?.teamId ?: ""
            val games = repository.getNhlSchedule(teamId)
            Result.success(
                games.filter { !it.nhlId.isNullOrBlank() }
                    .map { it.toGameDataModel(app) }.sortedBy { it.startDate })
        } catch (cause: Throwable) {
            Result.failure(cause)
        }
    }
}
