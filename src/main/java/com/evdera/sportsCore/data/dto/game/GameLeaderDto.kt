/*
 * Holds one game leader entry parsed by Gson: the player's names, an image link, the leader
 * category and a numeric score. The entry can be passed through a Parcel, with the five strings
 * first and then the nullable score as a flag plus an optional int. The reading order in CREATOR
 * mirrors the writing order.
 */
package com.evdera.sportsCore.data.dto.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GameLeaderDto(
    @SerializedName("firstname")
    val firstname: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("lastname")
    val lastname: String?,
    @SerializedName("leaderType")
    val leaderType: String?,
    @SerializedName("playerName")
    val playerName: String?,
    @SerializedName("score")
    val score: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.firstname)
        dest.writeString(this.imageUrl)
        dest.writeString(this.lastname)
        dest.writeString(this.leaderType)
        dest.writeString(this.playerName)

        // A flag of 0 marks a null score and is written alone. A 1 is followed by the value, so a
        // score of 12 is written as 1 then 12.
        if (this.score == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.score)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameLeaderDto> =
            object : Parcelable.Creator<GameLeaderDto> {
                override fun createFromParcel(parcel: Parcel): GameLeaderDto? {
                    // The arguments are read in the order written, and the score comes last,
                    // matching its position in writeToParcel.
                    return GameLeaderDto(
                        firstname = parcel.readString(),
                        imageUrl = parcel.readString(),
                        lastname = parcel.readString(),
                        leaderType = parcel.readString(),
                        playerName = parcel.readString(),
                        score = if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<GameLeaderDto?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
