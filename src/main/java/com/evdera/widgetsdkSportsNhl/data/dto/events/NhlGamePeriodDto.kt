package com.evdera.widgetsdkSportsNhl.data.dto.events

import com.google.gson.annotations.SerializedName

/**
 * type is "period", "overtime" or "shootout"; plays holds every event of the period and scoring
 * only its goals.
 */
data class NhlGamePeriodDto(
    @SerializedName("number") val number: Int?,
    @SerializedName("type") val type: String?,
    @SerializedName("plays") val plays: List<NhlGameEventDto>?,
    @SerializedName("scoring") val scoring: List<NhlGameEventDto>?
)
