/*
 * Binds a sport app configuration to the games use case, so invoking it later fetches that app's
 * game list as a Result.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

class GamesDeferred(private val useCase: GetGamesUseCase, private val app: AppConfiguration.SportApp) {
    suspend operator fun invoke(): Result<List<GameDataModel>> {
        return useCase.invoke(app)
    }
}
