/*
 * Holds one game's score, which Gson parses from spaced, capitalized keys or their camelCase
 * alternates, and which can be passed between Android components as a Parcelable. The start and
 * end checks read quarterNumber first and gameStatusText next, with an NHL-only fallback through
 * parseNhlGameStatus. A null sport type turns that fallback off.
 */
package com.evdera.sportsCore.data.dataModel.game

import android.os.Parcelable

import com.evdera.sportsCore.data.dto.game.PlayoffsSeriesDto
import com.evdera.sportsCore.data.enums.GameStatus
import com.evdera.sportsCore.utils.extensions.parseNhlGameStatus
import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFoundation.models.sealed.SportType
import kotlinx.parcelize.Parcelize

@Parcelize
data class GameScore(
        @SerializedName(value = "GameStatusText", alternate = ["gameStatusText"])
        var gameStatusText: String? = null,
        @SerializedName(value = "Away Score", alternate = ["awayScore"])
        var awayScore: String? = null,
        @SerializedName(value = "Quarter Number", alternate = ["quarterNumber", "Period Number"])
        var quarterNumber: String? = null,
        @SerializedName(value = "Home Score", alternate = ["homeScore"])
        var homeScore: String? = null,
        @SerializedName(value = "Time remaining", alternate = ["timeRemaining"])
        var timeRemaining: String? = null,
        @SerializedName(value = "Timestamp", alternate = ["timestamp"])
        val timestamp: String? = null,
        @SerializedName(value = "hasShootout", alternate = ["has shootout", "Has Shootout"])
        val hasShootout: Boolean? = null,
        @SerializedName(value = "Quarter Type", alternate = ["Period Type"])
        val periodType: String? = null,
        @SerializedName("PlayoffsSeries")
        val playoffsSeries: PlayoffsSeriesDto? = null
) : Parcelable {

    fun hasGameStarted(sportType: SportType?): Boolean {
        // Any non-blank quarterNumber counts as started unless it matches a not-started marker,
        // ignoring case; e.g. "2" returns true, "notgameday" false.
        if (!quarterNumber.isNullOrBlank() && quarterNumber?.lowercase() !in listOf("GameNotStarted".lowercase(), "Not Game Day".lowercase(), "NotGameDay".lowercase())) {
            return true
        } else if (sportType == SportType.NHL && (gameStatusText?.parseNhlGameStatus() == GameStatus.Started || gameStatusText?.parseNhlGameStatus() == GameStatus.Halftime)) {
            return true
        }
        return false
    }

    fun hasGameEnded(sportType: SportType?): Boolean {
        if (quarterNumber.equals(other = "GameEnded", ignoreCase = true)) {
            return true
        } else if (listOf("fulltime", "final").any { (gameStatusText).equals(other = it, ignoreCase = true) }) {
            return true
        } else if (sportType == SportType.NHL && gameStatusText?.parseNhlGameStatus() == GameStatus.Final) {
            return true
        }
        return false
    }

    fun isHalfTime(): Boolean {
        return listOf("halftime", "half time").any { (gameStatusText).equals(other = it, ignoreCase = true) }
    }

    fun isEndOfQuarter(): Boolean {
        // Prefix match, so "End of 2nd" counts; a null gameStatusText yields false.
        return gameStatusText?.lowercase()?.startsWith("end of", ignoreCase = true) ?: false
    }

    fun hasShootout(): Boolean {
        // True if periodType is shootout in any case or the flag is true; a null flag counts as
        // false.
        return periodType.equals(other="shootout", ignoreCase = true) || hasShootout == true
    }
}
