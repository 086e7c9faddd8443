package com.evdera.sportsCore.data.dto.game

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A substitution of a live game: `in` and out are player ids; the names and card minutes are
 * filled afterwards from the squads (TeamLiveStats.connectPlayersWithSubstitutions).
 */
@Parcelize
data class Substitution(
    @SerializedName("in") val `in`: String?,
    @SerializedName("out") val out: String?,
    @SerializedName("time") val time: String?,
    var playerInName: String? = null,
    var playerOutName: String? = null,
    var playerInYellowCardMin: String? = null,
    var playerInRedCardMin: String? = null,
    var playerOutYellowCardMin: String? = null,
    var playerOutRedCardMin: String? = null
) : Parcelable
