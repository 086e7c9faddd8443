/*
 * Carries one event occurrence's start and stop dates, its TBD details and three links, filled by
 * Gson from the named JSON keys and passed between Android components as a Parcelable.
 * writeToParcel lays the fields out in declaration order, and CREATOR.createFromParcel reads them
 * back in that same order, so adding or moving a field means changing both.
 */
package com.lanmefen.widgetFramework.models.dto.events

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OccurrenceDto (

	@SerializedName("eventStartDate") val eventStartDate : String? = null,
	@SerializedName("eventStopDate") val eventStopDate : String? = null,
	@SerializedName("startTimeTBD") val startTimeTBD : Boolean? = null,
	@SerializedName("dynamicTbdDatetime") val dynamicTbdDatetime : String? = null,
	@SerializedName("parkingUrl") val parkingUrl : String?,
	@SerializedName("ticketURL") val ticketURL : String?,
	@SerializedName("premiumUrl") val premiumUrl : String?
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventStartDate)
        parcel.writeString(eventStopDate)
        // A nullable Boolean is written as a presence flag followed by its value
        if (startTimeTBD == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Only reached when startTimeTBD is non-null, so it smart-casts; true is stored as 1
            // and false as 0.
            parcel.writeInt(if (startTimeTBD) 1 else 0)
        }
        parcel.writeString(dynamicTbdDatetime)
        parcel.writeString(parkingUrl)
        parcel.writeString(ticketURL)
        parcel.writeString(premiumUrl)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OccurrenceDto> {
        override fun createFromParcel(parcel: Parcel): OccurrenceDto {
            // The third argument reads the presence flag first, and reads a second int only if
            // that flag is nonzero, so a null written as a single 0 takes one int and the strings
            // after it stay aligned.
            return OccurrenceDto(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OccurrenceDto?> {
            return arrayOfNulls(size)
        }
    }
}
