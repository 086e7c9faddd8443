/*
 * Implements NhlSportsRepository by forwarding each call unchanged to the injected
 * NhlSportService, with no caching, mapping, retry or error handling. Results come back as the
 * decoded DTOs, and any network, HTTP or parsing exception propagates to the caller. The caller
 * runs these suspend functions in its own coroutine scope. NhlSportsNetworkModule creates the
 * single instance and hands it the shared service.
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

/**
 * The service is the only state, and the class holds no mutable fields, so each result depends
 * only on the arguments and the server response.
 */
class NhlSportsRepositoryImpl(
    private val service: NhlSportService
) : NhlSportsRepository {

    override suspend fun getNhlSchedule(teamId: String): List<NhlGameDto> {
        return service.getNhlSchedule(teamId)
    }

    override suspend fun getNhlBoxScore(
        teamId: String, gameId: String
    ): NhlBoxScoreResponseDto {
        // Maps to getNhlGameBoxScore, the service's name for the same endpoint.
        return service.getNhlGameBoxScore(teamId, gameId)
    }

    override suspend fun getNhlGameEvents(
        appId: String, gameId: String
    ): NhlGameEventsResponseDto {
        return service.getNhlGameEvents(appId, gameId)
    }

    override suspend fun getNhlGameLeaders(
        teamId: String, gameId: String
    ): NhlGameLeadersResponseDto {
        return service.getNhlGameLeaders(teamId, gameId)
    }

    override suspend fun getNhlGameShots(
        appId: String, gameId: String
    ): NhlShotsResponseDto {
        return service.getNhlGameShots(appId, gameId)
    }

    override suspend fun getNhlGameTeamStats(
        teamId: String,
        gameId: String
    ): NhlGameTeamStatsDto {
        // Maps to getNhlGameStats, which requests /SportsFwk/stats/teams/{team_id}/{game_id}.
        return service.getNhlGameStats(teamId, gameId)
    }

    /**
     * No default is written here because Kotlin overrides take it from the interface. A call such
     * as getNhlSeasonGameTeamStats("7") passes null, and the service omits the query.
     */
    override suspend fun getNhlSeasonGameTeamStats(
        teamId: String,
        opponentTeamId: String?
    ): NhlSeasonGameTeamStatsDto {
        return service.getNhlGameSeasonStats(teamId, opponentTeamId)
    }

    override suspend fun getNhlGameInfo(teamId: String, gameId: String): NhlGameInfoDto {
        return service.getNhlGameInfo(teamId, gameId)
    }

    override suspend fun getStatsLeaders(
        teamId: String,
        opposingSourceTeamId: String?
    ): LeadersResponseDto {
        // Maps to the service's getLeaders, whose relative path resolves under the base URL rather
        // than under the /SportsFwk root.
        return service.getLeaders(teamId, opposingSourceTeamId)
    }

    override suspend fun getPlayers(teamId: String): List<PlayerDto> {
        return service.getPlayers(teamId)
    }

    override suspend fun getNhlPlayerStats(
        appId: String,
        leaguePlayerId: String
    ): NhlPlayerStatsResponseDto {
        return service.getNhlPlayerStats(appId, leaguePlayerId)
    }

    override suspend fun getPlayerDetails(
        teamId: String,
        playerId: String
    ): PlayerDto {
        return service.getPlayerDetails(teamId, playerId)
    }

    override suspend fun getNhlTeamStats(
        teamId: String
    ): NhlTeamStatsResponseDto {
        return service.getNhlTeamStats(teamId)
    }

    /**
     * The argument order matches the service: the league ID fills the path and the team ID fills
     * the sportsTeamId query.
     */
    override suspend fun getNhlStandings(teamLeagueId: String, teamId: String): NhlStandingsResponseDto {
        return service.getNhlStandings(teamLeagueId, teamId)
    }

}
