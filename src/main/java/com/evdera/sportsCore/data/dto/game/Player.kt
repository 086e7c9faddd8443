package com.evdera.sportsCore.data.dto.game

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A squad member of a live game.
 */
@Parcelize
data class Player(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?
) : Parcelable
