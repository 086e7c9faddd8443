/*
 * Describes one drive summary parsed by Gson, with each property bound to the JSON key of the same
 * name. The summary can be passed through a Parcel: strings are written directly, and the nullable
 * play count is written as a presence flag followed by its value. createFromParcel reads the
 * values back in exactly the write order.
 */
package com.evdera.sportsCore.data.dto.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GameDriverEventDto(
    @SerializedName("description")
    val description: String?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("plays")
    val plays: Int?,
    @SerializedName("start")
    val start: String?,
    @SerializedName("time")
    val time: String?,
    @SerializedName("yds")
    val yds: String?,
    @SerializedName("downsAndYdsToGo")
    val downsAndYdsToGo: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.description)
        dest.writeString(this.logo)
        // An int cannot hold null, so a 0 flag means absent. A 1 flag is followed by the value,
        // for example 1 then 7 for seven plays.
        if (this.plays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(
                this.plays
            )
        }
        dest.writeString(this.start)
        dest.writeString(this.time)
        dest.writeString(this.yds)
        dest.writeString(this.downsAndYdsToGo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameDriverEventDto> =
            object : Parcelable.Creator<GameDriverEventDto> {
                override fun createFromParcel(parcel: Parcel): GameDriverEventDto? {
                    // The plays argument reads the flag first and reads a second int only when the
                    // flag is nonzero. This keeps the following string reads aligned with what
                    // writeToParcel wrote.
                    return GameDriverEventDto(
                        description = parcel.readString(),
                        logo = parcel.readString(),
                        plays = if (parcel.readInt() == 0) null else parcel.readInt(),
                        start = parcel.readString(),
                        time = parcel.readString(),
                        yds = parcel.readString(),
                        downsAndYdsToGo = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<GameDriverEventDto?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
