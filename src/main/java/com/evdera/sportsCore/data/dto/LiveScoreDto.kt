/*
 * Holds one live score snapshot parsed by Gson, and interprets its status text and quarter field
 * into game-phase checks. Each property accepts either a spaced or capitalized JSON key or its
 * camelCase alternate. Scores, quarter and time all stay as nullable strings. The object can be
 * passed through a Parcel, where writeToParcel and CREATOR must read and write the six strings in
 * the same order.
 */
package com.evdera.sportsCore.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills a property from either key, so both "Away Score" and "awayScore" land in awayScore; a
 * missing key leaves the default null.
 */
data class LiveScoreDto(
    @SerializedName(
        value = "GameStatusText",
        alternate = ["gameStatusText"]
    ) var gameStatusText: String? = null,
    @SerializedName(
        value = "Away Score",
        alternate = ["awayScore"]
    ) var awayScore: String? = null,
    @SerializedName(
        value = "Quarter Number",
        alternate = ["quarterNumber"]
    ) var quarterNumber: String? = null,
    @SerializedName(
        value = "Home Score",
        alternate = ["homeScore"]
    ) var homeScore: String? = null,
    @SerializedName(
        value = "Time remaining",
        alternate = ["timeRemaining"]
    ) var timeRemaining: String? = null,
    @SerializedName(
        value = "Timestamp",
        alternate = ["timestamp"]
    ) val timestamp: String? = null,
) : Parcelable {

    fun hasGameStarted(): Boolean {
        // The property is copied to a local because it is a var, which lets the null check
        // smart-cast. For example, null, "" or "gamenotstarted" all give false, while "2" gives
        // true.
        val quarterNumber = this.quarterNumber
        return !(quarterNumber.isNullOrBlank() || quarterNumber.equals(
            "GameNotStarted",
            ignoreCase = true
        ))
    }

    fun hasGameEnded(): Boolean {
        // The status text must match a whole word, ignoring case: "FINAL" counts as ended but
        // "Final/OT" does not. A null quarter or null status simply fails its match.
        return this.quarterNumber.equals("GameEnded", ignoreCase = true) ||
                listOf("fulltime", "final").any {
                    it.equals(this.gameStatusText, ignoreCase = true)
                }
    }

    fun isHalfTime(): Boolean {
        return listOf("halftime", "half time").any {
            it.equals(this.gameStatusText, ignoreCase = true)
        }
    }

    fun isEndOfQuarter(): Boolean {
        // A null status short-circuits to null, and the comparison with true turns that into
        // false; "End of 3rd" returns true.
        return gameStatusText?.lowercase()?.startsWith("end of", ignoreCase = true) == true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel, and the two must change
     * together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gameStatusText)
        dest.writeString(awayScore)
        dest.writeString(quarterNumber)
        dest.writeString(homeScore)
        dest.writeString(timeRemaining)
        dest.writeString(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveScoreDto> =
            object : Parcelable.Creator<LiveScoreDto> {

                // Named arguments are evaluated in the order written, so the reads follow the
                // order of writeToParcel.
                override fun createFromParcel(parcel: Parcel): LiveScoreDto? {
                    return LiveScoreDto(
                        gameStatusText = parcel.readString(),
                        awayScore = parcel.readString(),
                        quarterNumber = parcel.readString(),
                        homeScore = parcel.readString(),
                        timeRemaining = parcel.readString(),
                        timestamp = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<LiveScoreDto?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
