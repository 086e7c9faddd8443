/*
 * Describes one story photo by its image and thumbnail URLs, a description and a landscape flag,
 * and parcels it for passing between Android components.
 */
package com.lanmefen.widgetFoundation.models.dataModels.story

import android.os.Parcel
import android.os.Parcelable

data class PhotoDataModel(
    val imageUrl: String,
    val thumbUrl: String,
    val description: String,
    val isLandscapeRadioImage: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(thumbUrl)
        parcel.writeString(description)
        // The Boolean is stored as an Int, 1 for true and 0 for false, and reading treats any
        // nonzero value as true.
        parcel.writeInt((if (isLandscapeRadioImage) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoDataModel> {
        override fun createFromParcel(parcel: Parcel): PhotoDataModel {
            // The !! turns a null string in the parcel into an immediate exception.
            return PhotoDataModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PhotoDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
