package com.evdera.sportsCore.data.dataModel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents a player and select stats for Game Leaders
 * @param statNameRes Resource Identifier used for localization
 */
@Parcelize
data class GameLeaderDataModel (
    val playerName: String = "",
    val statName: String = "",
    val statNameRes: Int? = null,
    val playerImage: String = "",
    val statValue: String = ""
) : Parcelable
