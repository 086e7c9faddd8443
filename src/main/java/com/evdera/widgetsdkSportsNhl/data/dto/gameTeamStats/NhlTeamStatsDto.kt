/*
 * Gson target for one team's identity strings plus a per-game stats map.
 */
package com.evdera.widgetsdkSportsNhl.data.dto.gameTeamStats

import com.google.gson.annotations.SerializedName

data class NhlTeamStatsDto(
    @SerializedName("abbr")    val abbr: String?,
    @SerializedName("city")    val city: String?,
    @SerializedName("name")    val name: String?,
    @SerializedName("nbaId")   val nbaId: String?,
    @SerializedName("gameStats") val stats: Map<String, String>?
)
