/*
 * Turns a raw game score response into a GameDataModel, choosing which club counts as home from
 * the configured sport app and replacing missing ids, dates or abbreviations with empty strings.
 */
package com.evdera.sportsCore.data.mapper

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.dataModel.game.GameScoreResponse
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.models.sealed.SportType

/**
 * The app defaults to the configuration held by WidgetFoundationManager; a null app keeps the
 * response's original order.
 */
fun GameScoreResponse.toGameModel(app: AppConfiguration.SportApp? = WidgetFoundationManager.appConfiguration.tryTakeAsSport())
: GameDataModel {
    // For CFL, NBA and NHL the home and visiting clubs are swapped
    val isUsHomeClub = when (app?.sportType) {
        SportType.CFL, SportType.NBA, SportType.NHL -> false
        else -> true
    }
    val homeClub = if (isUsHomeClub) this.homeClub else this.visitClub
    val visitClub = if (isUsHomeClub) this.visitClub else this.homeClub
    return GameDataModel(
        id = gameId ?: "",
        dateTime = gameDateTime ?: "",
        homeTeamName = homeClub?.teamAbbr ?: "",
        visitTeamName = visitClub?.teamAbbr ?: "",
    )
}
