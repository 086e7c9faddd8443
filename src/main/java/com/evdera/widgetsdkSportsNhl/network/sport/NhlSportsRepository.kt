/*
 * Defines the data-access contract that NHL widget code depends on, with one suspend method per
 * endpoint in NhlSportService, so callers never touch Retrofit types directly. Several methods
 * carry different names from their service counterparts, for example getNhlBoxScore and
 * getStatsLeaders, which matters when tracing a call to its URL.
 */
package com.evdera.widgetsdkSportsNhl.network.sport

import com.evdera.sportsCore.data.dto.leaders.LeadersResponseDto
import com.evdera.widgetsdkSportsNhl.data.dto.events.NhlGameEventsResponseDto
import com.evdera.widgetsdkSportsNhl.data.dto.gameTeamStats.NhlGameTeamStatsDto
import com.evdera.widgetsdkSportsNhl.data.dto.info.NhlGameInfoDto
import com.evdera.widgetsdkSportsNhl.data.dto.leaders.NhlGameLeadersResponseDto
import com.evdera.widgetsdkSportsNhl.data.dto.nhlStandings.NhlStandingsResponseDto
import com.evdera.widgetsdkSportsNhl.data.dto.player.NhlPlayerStatsResponseDto
import com.evdera.widgetsdkSportsNhl.data.dto.player.PlayerDto
import com.evdera.widgetsdkSportsNhl.data.dto.seasonTeamStats.NhlSeasonGameTeamStatsDto
import com.evdera.widgetsdkSportsNhl.data.dto.teamStats.NhlTeamStatsResponseDto
import com.evdera.widgetsdkSportsNhl.data.models.game.NhlGameDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScoreResponseDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.shots.NhlShotsResponseDto

interface NhlSportsRepository {
    suspend fun getNhlSchedule(teamId: String): List<NhlGameDto>

    suspend fun getNhlBoxScore(teamId: String, gameId: String): NhlBoxScoreResponseDto

    suspend fun getNhlGameEvents(appId: String, gameId: String): NhlGameEventsResponseDto

    suspend fun getNhlGameShots(appId: String, gameId: String): NhlShotsResponseDto

    suspend fun getNhlGameLeaders(
        teamId: String,
        gameId: String
    ): NhlGameLeadersResponseDto

    suspend fun getNhlGameTeamStats(
        teamId: String,
        gameId: String
    ): NhlGameTeamStatsDto

    /**
     * The null default here is inherited by every override. Callers may omit the opponent and get
     * team-only season stats, sent with no opposingSourceTeamId query.
     */
    suspend fun getNhlSeasonGameTeamStats(
        teamId: String,
        opponentTeamId: String? = null
    ): NhlSeasonGameTeamStatsDto

    suspend fun getNhlGameInfo(teamId: String, gameId: String): NhlGameInfoDto

    /**
     * The same default rule applies: omitting the argument sends the leaders request without an
     * opponent filter.
     */
    suspend fun getStatsLeaders(
        teamId: String,
        opposingSourceTeamId: String? = null
    ): LeadersResponseDto

    suspend fun getPlayers(teamId: String): List<PlayerDto>

    suspend fun getNhlPlayerStats(
        appId: String,
        leaguePlayerId: String
    ): NhlPlayerStatsResponseDto

    suspend fun getPlayerDetails(teamId: String, playerId: String): PlayerDto

    suspend fun getNhlTeamStats(teamId: String): NhlTeamStatsResponseDto


    /**
     * Takes the league ID first and the team ID second. Swapping them still compiles, since both
     * are strings.
     */
    suspend fun getNhlStandings(teamLeagueId: String, teamId: String): NhlStandingsResponseDto
}
