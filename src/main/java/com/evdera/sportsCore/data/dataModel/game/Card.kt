/*
 * Parcelable card record parsed by Gson from keys playerId, time and type; every field may be
 * null.
 */
package com.evdera.sportsCore.data.dataModel.game

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Card(
        @SerializedName("playerId") val playerId: String?,
        @SerializedName("time") val time: String?,
        @SerializedName("type") val type: String?
) : Parcelable
