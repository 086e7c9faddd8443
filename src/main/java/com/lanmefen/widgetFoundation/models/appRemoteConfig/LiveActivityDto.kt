/*
 * Holds an audience tag and a name that Gson reads from JSON, and parcels them as two strings,
 * written and read in the same order.
 */
package com.lanmefen.widgetFoundation.models.appRemoteConfig

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LiveActivityDto(
    @SerializedName("audienceTag")
    val audienceTag: String?,
    @SerializedName("name")
    val name: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audienceTag)
        parcel.writeString(name)
    }

    /**
     * Uses the tag unless it is null, empty or whitespace, and otherwise falls back to the name,
     * or to "" when the name is null. For example, tag "  " with name "a" gives "a", and tag "vip"
     * gives "vip".
     */
    fun getValidTagOrName(): String {
        return if (audienceTag.isNullOrBlank()) name ?: "" else audienceTag
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveActivityDto> {
        override fun createFromParcel(parcel: Parcel): LiveActivityDto {
            return LiveActivityDto(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LiveActivityDto?> {
            return arrayOfNulls(size)
        }
    }
}
