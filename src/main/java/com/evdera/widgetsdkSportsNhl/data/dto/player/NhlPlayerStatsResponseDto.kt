/*
 * Gson wrapper of the player stats response: a single player object holding the player id, the
 * formatted birth date with age, and the current and past season lines.
 */
package com.evdera.widgetsdkSportsNhl.data.dto.player

import com.google.gson.annotations.SerializedName

data class NhlPlayerStatsResponseDto(
    @SerializedName("player") val player: NhlPlayerStatsPlayerDto?
)

/**
 * currentStat is the running season; historicalStats every season played, oldest first.
 */
data class NhlPlayerStatsPlayerDto(
    @SerializedName("leaguePlayerId") val leaguePlayerId: String?,
    @SerializedName("formattedDobWithAge") val formattedDobWithAge: String?,
    @SerializedName("currentStat") val currentStat: NhlPlayerStatDto?,
    @SerializedName("historicalStats") val historicalStats: List<NhlPlayerStatDto>?
)
