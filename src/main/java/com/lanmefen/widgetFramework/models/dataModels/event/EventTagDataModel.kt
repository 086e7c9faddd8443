/*
 * Holds an event tag's id and name and flattens them into a Parcel, and CREATOR rebuilds an
 * instance through the Parcel constructor.
 */
package com.lanmefen.widgetFramework.models.dataModels.event

import android.os.Parcel
import android.os.Parcelable

data class EventTagDataModel(
    val id: String,
    val name: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EventTagDataModel> {
        override fun createFromParcel(parcel: Parcel): EventTagDataModel {
            return EventTagDataModel(parcel)
        }

        override fun newArray(size: Int): Array<EventTagDataModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the id and then the name, in the same order writeToParcel writes them, and a null
     * string in the Parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }
}
