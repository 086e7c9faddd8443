package com.evdera.widgetsdkSportsNhl.data.dto.events

import com.google.gson.annotations.SerializedName
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * A play or a goal of a period. clock is the time left in the period and elapsed the time played
 * in it, both as "mm:ss".
 */
data class NhlGameEventDto(
    @SerializedName("event") val event: Int?,
    @SerializedName("period") val period: Int?,
    @SerializedName("eventType") val eventType: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("clock") val clock: String?,
    @SerializedName("elapsed") val elapsed: String?,
    @SerializedName("teamLogo") val teamLogo: String?,
    @SerializedName("homeTeamScore") val homeTeamScore: Int?,
    @SerializedName("visitorTeamScore") val visitorTeamScore: Int?,
    @SerializedName("isPenalty") val isPenalty: Boolean?,
    @SerializedName("penaltyType") val penaltyType: String?,
    @SerializedName("penaltyClock") val penaltyClock: String?,
    @SerializedName("score") val score: String?,
    @SerializedName("goalType") val goalType: String?,
    @SerializedName("playerNames") val playerNames: List<NhlPlayerNameDto>?,
    @SerializedName("playerAssists") val playerAssists: List<NhlPlayerNameDto>?
) {
    /**
     * Time played in the period when the event happened; a missing or unreadable elapsed is zero.
     */
    val duration: Duration
        get() = elapsed?.split(":")
            ?.takeIf { it.size == 2 }
            ?.let { (minutes, seconds) ->
                val total = (minutes.toIntOrNull() ?: return@let null) * 60 + (seconds.toIntOrNull() ?: return@let null)
                total.seconds
            } ?: Duration.ZERO
}
