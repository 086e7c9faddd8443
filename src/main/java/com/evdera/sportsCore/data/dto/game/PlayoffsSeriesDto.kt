package com.evdera.sportsCore.data.dto.game

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Playoff series of a live game; fullStatus is the line shown, e.g. "Series tied 2-2".
 */
@Parcelize
data class PlayoffsSeriesDto(
    @SerializedName(value = "Full Status", alternate = ["fullStatus"])
    val fullStatus: String? = null
) : Parcelable
