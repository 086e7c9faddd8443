/*
 * Gathers the DTOs, story models and flags for one NHL game into a single immutable value. Every
 * field has a default, so an empty instance can be built and then updated field by field through
 * copy.
 */
package com.evdera.widgetsdkSportsNhl.data

import com.evdera.sportsCore.data.dto.leaders.LeadersResponseDto
import com.evdera.sportsCore.data.enums.GameStatus
import com.evdera.widgetsdkSportsNhl.data.dto.events.NhlGameEventsResponseDto
import com.evdera.widgetsdkSportsNhl.data.dto.gameTeamStats.NhlGameTeamStatsDto
import com.evdera.widgetsdkSportsNhl.data.dto.info.NhlGameInfoDto
import com.evdera.widgetsdkSportsNhl.data.dto.seasonTeamStats.NhlSeasonGameTeamStatsDto
import com.evdera.widgetsdkSportsNhl.data.models.game.gameEvents.NhlGameShotDataModel
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScoreResponseDto
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

/**
 * Missing data shows up as null for the objects, an empty list for shots, false for the flags and
 * an empty string for broadcasters. Because media is nullable, an unset value stays distinct from
 * an empty list, unlike shots.
 */
data class NhlGameDetailsAllData(
	val gameInfo: NhlGameInfoDto? = null,
	val shots: List<NhlGameShotDataModel> = listOf(),
	val gameTeamStats: NhlGameTeamStatsDto? = null,
	val gameSeasonTeamStats: NhlSeasonGameTeamStatsDto? = null,
	val preGameArticle: StoryDataModel? = null,
	val leaders: LeadersResponseDto? = null,
	val gameEventsData: NhlGameEventsResponseDto? = null,
	val media: List<StoryDataModel>? = null,
	val boxScore: NhlBoxScoreResponseDto? = null,
	val gameStatus: GameStatus? = null,
	val recapArticle: StoryDataModel? = null,
	val isHomeGame: Boolean = false,
	val hasShootout: Boolean = false,
	val isLive: Boolean = false,
	val broadcasters: String = ""
)
