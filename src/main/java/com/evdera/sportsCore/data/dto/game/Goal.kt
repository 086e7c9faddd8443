/*
 * Records a goal as a player id and a time from JSON, plus a player name that Parcel round-trips
 * keep. All three strings are written and read in the same fixed order.
 */
package com.evdera.sportsCore.data.dto.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * playerName has no annotation, so Gson maps it by its field name; when that key is absent it
 * stays null.
 */
data class Goal(
    @SerializedName("playerId")
    val playerId: String?,
    @SerializedName("time")
    val time: String?,
    var playerName: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.playerId)
        dest.writeString(this.time)
        dest.writeString(this.playerName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Goal> =
            object : Parcelable.Creator<Goal> {
                override fun createFromParcel(parcel: Parcel): Goal? {
                    // The positional arguments take playerId, time and playerName in the order
                    // they were written.
                    return Goal(parcel.readString(), parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<Goal?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
