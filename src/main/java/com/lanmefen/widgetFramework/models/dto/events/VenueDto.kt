/*
 * Holds a venue's coordinates (kept as strings), address, numeric id and name, mapped by Gson from
 * JSON and made Parcelable for passing between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order.
 */
package com.lanmefen.widgetFramework.models.dto.events

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VenueDto (

    @SerializedName("gpsLatitude") val gpsLatitude: String? = null,
    @SerializedName("gpsLongitude") val gpsLongitude: String? = null,
    @SerializedName("venueAddress") val venueAddress: String? = null,
    @SerializedName("venueId") val venueId: Int? = null,
    @SerializedName("venueName") val venueName: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gpsLatitude)
        parcel.writeString(gpsLongitude)
        parcel.writeString(venueAddress)
        // A nullable Int is written as a presence flag followed by its value
        if (venueId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Here venueId smart-casts to Int, and the flag of 1 before it keeps a real id of 0
            // distinct from null.
            parcel.writeInt(venueId)
        }
        parcel.writeString(venueName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VenueDto> {
        override fun createFromParcel(parcel: Parcel): VenueDto {
            // Arguments follow the write order, and the venueId read is flag-then-value, so a null
            // id takes one int and a present id takes two.
            return VenueDto(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VenueDto?> {
            return arrayOfNulls(size)
        }
    }
}
