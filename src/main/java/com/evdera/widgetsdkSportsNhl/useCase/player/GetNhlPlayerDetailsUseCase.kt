/*
 * Builds one player's detail model by fetching league stats and player details at the same time
 * and merging the two. The details response is required: if that call throws or returns null, the
 * result is a failure. A failed stats call only leaves the stats-derived fields at their defaults.
 * Historical seasons are reversed, mapped and followed by a summed totals row, and these values
 * then replace fields on the base model.
 */
package com.evdera.widgetsdkSportsNhl.useCase.player

import com.evdera.widgetsdkSportsNhl.data.dto.player.toPlayerDataModel
import com.evdera.widgetsdkSportsNhl.data.mapper.toNhlPlayerStatsDataModelList
import com.evdera.widgetsdkSportsNhl.data.models.player.NhlPlayerStatsBySeasonDataModel
import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetNhlPlayerDetailsUseCase @Inject constructor(
    private val repository: NhlSportsRepository
) {
    /**
     * @param sportTeamId The internal team ID
     * @param playerId The internal player ID
     * @param leaguePlayerId The NHL league player ID
     */
    suspend operator fun invoke(
        sportTeamId: String,
        playerId: String,
        leaguePlayerId: String
    ): Result<PlayerDataModel> = withContext(Dispatchers.IO) { // Using IO for parallel network calls

        // 1. Fire off ALL network requests in parallel (Coroutines)
        val statsDeferred = async(Dispatchers.IO) {
            // runCatching turns a thrown error into a failed Result, so one request failing does
            // not cancel the other, and getOrNull later treats that failure as absent data.
            runCatching { repository.getNhlPlayerStats(sportTeamId, leaguePlayerId) }
        }

        val detailsDeferred = async(Dispatchers.IO) {
            runCatching { repository.getPlayerDetails(sportTeamId, playerId) }
        }

        // 2. Await all network results
        val statsResult = statsDeferred.await().getOrNull()
        val detailsResult = detailsDeferred.await().getOrNull()

        // Only missing details abort the call; if stats fail but details succeed, the result is
        // still a success, with zero games, goals and assists and an empty stats list.
        if (detailsResult == null) {
            return@withContext Result.failure(Exception("No data available"))
        }

        // 3. Map the base dataModel (Biography, headshot, team, etc.)
        val dataModel = detailsResult.toPlayerDataModel()

        // 4. Extract API specific fields safely
        val playerNhl = statsResult?.player
        val formattedDobWithAge = playerNhl?.formattedDobWithAge

        // Absent or non-numeric counts fall back to 0, so "12" gives 12 while null or "" give 0.
        val gamesPlayed = playerNhl?.currentStat?.gp?.toIntOrNull() ?: 0
        val goals = playerNhl?.currentStat?.g?.toIntOrNull() ?: 0
        val assists = playerNhl?.currentStat?.a?.toIntOrNull() ?: 0

        // asReversed gives a reversed view of historicalStats, so the rows come out in the
        // opposite order from the response.
        val apiSeasons = playerNhl?.historicalStats?.asReversed()?.toNhlPlayerStatsDataModelList() ?: emptyList()

        val updatedStats = buildList {
            addAll(apiSeasons)

            // Append a totals row summed over all seasons
            if (apiSeasons.isNotEmpty()) {
                // The totals row is added only when there is at least one season, and it always
                // comes after every season row. Values that do not parse count as 0. Plus-minus
                // gets a "+" only when the sum is positive: seasons of 3 and -1 give "+2", while a
                // sum of 0 or -2 has no prefix.
                add(
                    NhlPlayerStatsBySeasonDataModel(
                        isTotal = true,
                        gp = apiSeasons.sumOf { it.gp.toIntOrNull() ?: 0 }.toString(),
                        g = apiSeasons.sumOf { it.g.toIntOrNull() ?: 0 }.toString(),
                        a = apiSeasons.sumOf { it.a.toIntOrNull() ?: 0 }.toString(),
                        p = apiSeasons.sumOf { it.p.toIntOrNull() ?: 0 }.toString(),
                        plusMinus = apiSeasons.sumOf { it.plusMinus.toIntOrNull() ?: 0 }.let { if (it > 0) "+$it" else it.toString() },
                        pim = apiSeasons.sumOf { it.pim.toIntOrNull() ?: 0 }.toString(),
                        ppg = apiSeasons.sumOf { it.ppg.toIntOrNull() ?: 0 }.toString(),
                        ppa = apiSeasons.sumOf { it.ppa.toIntOrNull() ?: 0 }.toString()
                    )
                )
            }
        }

        // 5. Override the API-specific fields into the main dataModel
        val finalDataModel = dataModel.copy(
            dateOfBirthFormatted = formattedDobWithAge,
            games = gamesPlayed,
            goal = goals,
            assists = assists,
            nhlPlayerStats = updatedStats
        )

        // The returned model keeps the details-derived fields except date of birth, games, goals,
        // assists and stats, which are always taken from the stats response. This holds even when
        // those values are null or defaulted.
        Result.success(finalDataModel)
    }
}
