/*
 * Fetches a team's NHL schedule and turns it into game models sorted by start date. Any exception
 * thrown along the way becomes a failed Result.
 */
package com.evdera.widgetsdkSportsNhl.useCase

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.widgetsdkSportsNhl.data.mapper.toGameDataModel
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import javax.inject.Inject

class LoadScheduleListUseCase @Inject constructor(private val repository: NhlSportsRepository) {

    suspend operator fun invoke(
        contextData: AppConfiguration.SportApp,
        teamId: String
    ): Result<List<GameDataModel>> {
        return runCatching {
            // Games with a null or blank nhlId are dropped before mapping. The sort runs on the
            // mapped startDate values.
            repository.getNhlSchedule(teamId = teamId)
                .filter { !it.nhlId.isNullOrBlank() }
                .map { it.toGameDataModel(contextData) }
                .sortedBy { it.startDate }
        }
    }
}
