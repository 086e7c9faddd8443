/*
 * Holds an event tag as Gson parses it from JSON, and converts it into an EventTagDataModel. It
 * also crosses parcel boundaries through hand-written Parcelable code. The parcel constructor must
 * read the fields in the same order that writeToParcel writes them: name, then id.
 */
package com.lanmefen.widgetFramework.models.dto.events

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFramework.models.dataModels.event.EventTagDataModel

data class EventTagDto(
    @SerializedName("name") val name: String?,
    @SerializedName("id") val id: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Passes id before name, the reverse of this class's field order, and turns null fields into
     * empty strings.
     */
    fun toEventTagDataModel(): EventTagDataModel {
        return EventTagDataModel(
            id ?: "",
            name ?: ""
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventTagDto> {
            override fun createFromParcel(parcel: Parcel): EventTagDto {
                return EventTagDto(parcel)
            }

            override fun newArray(size: Int): Array<EventTagDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
