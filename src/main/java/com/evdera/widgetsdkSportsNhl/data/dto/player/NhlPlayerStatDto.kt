/*
 * Gson models of a player's season stat line and of the team it was played for, which carries only
 * the team abbreviation.
 */
package com.evdera.widgetsdkSportsNhl.data.dto.player

import com.google.gson.annotations.SerializedName

/**
 * One season line; every stat comes as text.
 */
data class NhlPlayerStatDto(
    @SerializedName("label") val label: String?,
    @SerializedName("team") val team: NhlPlayerStatTeamDto?,
    @SerializedName("gp") val gp: String?,
    @SerializedName("g") val g: String?,
    @SerializedName("a") val a: String?,
    @SerializedName("p") val p: String?,
    @SerializedName("pm") val pm: String?,
    @SerializedName("pim") val pim: String?,
    @SerializedName("ppg") val ppg: String?,
    @SerializedName("ppa") val ppa: String?
)

/**
 * Kept nested, so a line reads its team as team?.abbr, which is null when the response has no
 * team.
 */
data class NhlPlayerStatTeamDto(
    @SerializedName("abbr") val abbr: String?
)
