package com.evdera.widgetsdkSportsNhl.data.dto.events

import com.google.gson.annotations.SerializedName

/**
 * One entry per period played, in order; regulation first, then overtime and the shootout.
 */
data class NhlGameEventsResponseDto(
    @SerializedName("periods") val periods: List<NhlGamePeriodDto>?
)
