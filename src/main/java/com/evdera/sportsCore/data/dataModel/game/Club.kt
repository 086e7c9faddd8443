/*
 * Parcelable club record Gson reads from teamAbbr and teamLogo keys; both fields are nullable.
 */
package com.evdera.sportsCore.data.dataModel.game

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Club(
        @SerializedName("teamAbbr") val teamAbbr: String?,
        @SerializedName("teamLogo") val teamLogo: String?) : Parcelable
