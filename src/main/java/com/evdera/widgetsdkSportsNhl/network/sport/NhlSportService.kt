/*
 * Declares the REST endpoints that Retrofit turns into suspend calls for NHL schedules, game
 * details, team and season stats, leaders, players and standings. Each call builds its URL from
 * the annotated path plus its @Path and @Query values and goes through the client configured in
 * NhlSportsNetworkModule. Gson decodes the JSON body into the declared DTO. Under Retrofit's
 * suspend support, a non-2xx response throws HttpException instead of returning.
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
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NhlSportService {
    @GET("/SportsFwk/schedule/teams/{team_id}")
    suspend fun getNhlSchedule(
        @Path("team_id") teamId: String,
    ): List<NhlGameDto>

    @GET("/SportsFwk/matchStats/{team_id}/{game_id}/boxscore")
    suspend fun getNhlGameBoxScore(
        @Path("team_id") teamId: String,
        @Path("game_id") gameId: String
    ): NhlBoxScoreResponseDto

    @GET("/SportsFwk/matchStats/{app_id}/{game_id}/events")
    suspend fun getNhlGameEvents(
        @Path("app_id") appId: String,
        @Path("game_id") gameId: String
    ): NhlGameEventsResponseDto

    /**
     * Unlike most of its neighbours, this path has no leading slash, so it resolves relative to
     * the base URL. With a base path of /api/, team 7 and game 9 give
     * /api/SportsFwk/stats/teams/7/9/leaders.
     */
    @GET("SportsFwk/stats/teams/{team_id}/{game_id}/leaders")
    suspend fun getNhlGameLeaders(
        @Path("team_id") teamId: String,
        @Path("game_id") gameId: String
    ): NhlGameLeadersResponseDto

    @GET("/SportsFwk/matchStats/{app_id}/{game_id}/shots")
    suspend fun getNhlGameShots(
        @Path("app_id") appId: String,
        @Path("game_id") gameId: String
    ): NhlShotsResponseDto

    @GET("/SportsFwk/stats/teams/{team_id}/{game_id}")
    suspend fun getNhlGameStats(
        @Path("team_id") teamId: String,
        @Path("game_id") gameId: String
    ): NhlGameTeamStatsDto

    /**
     * A null opponentTeamId makes Retrofit drop the query parameter. The request is then the same
     * one getNhlTeamStats sends, and only the DTO the body is decoded into differs.
     */
    @GET("/SportsFwk/stats/teams/{team_id}")
    suspend fun getNhlGameSeasonStats(
        @Path("team_id") teamId: String,
        @Query("opposingSourceTeamId") opponentTeamId: String? = null
    ): NhlSeasonGameTeamStatsDto

    @GET("/SportsFwk/stats/teams/{team_id}/{game_id}/info")
    suspend fun getNhlGameInfo(
        @Path("team_id") teamId: String,
        @Path("game_id") gameId: String
    ): NhlGameInfoDto

    /**
     * This path is relative and has no SportsFwk prefix, so it resolves under the base URL's own
     * path. A null opposingSourceTeamId is left out of the query.
     */
    @GET("teams/{team_id}/leaders")
    suspend fun getLeaders(
        @Path("team_id") teamId: String,
        @Query("opposingSourceTeamId") opposingSourceTeamId: String? = null
    ): LeadersResponseDto

    @GET("/SportsFwk/players/{team_id}/{player_id}")
    suspend fun getPlayerDetails(
        @Path("team_id") teamId: String,
        @Path("player_id") playerId: String
    ): PlayerDto

    /**
     * Targets a different root, SportsFwk_Profile, and passes the team as the sportsTeamId query
     * rather than as a path segment.
     */
    @GET("/SportsFwk_Profile/v2/playerList")
    suspend fun getPlayers(
        @Query("sportsTeamId") teamId: String
    ): List<PlayerDto>

    @GET("SportsFwk/stats/players/{app_id}")
    suspend fun getNhlPlayerStats(
        @Path("app_id") appId: String,
        @Query("leaguePlayerId") leaguePlayerId: String
    ): NhlPlayerStatsResponseDto

    @GET("/SportsFwk/stats/teams/{team_id}")
    suspend fun getNhlTeamStats(
        @Path("team_id") teamId: String,
    ): NhlTeamStatsResponseDto

    @GET("SportsFwk/standings/leagues/{league_team_id}")
    suspend fun getNhlStandings(
        @Path("league_team_id") teamLeagueId: String, @Query("sportsTeamId") teamId: String
    ): NhlStandingsResponseDto

}
