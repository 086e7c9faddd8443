/*
 * Carries a club's abbreviation and logo, parsed by Gson from the named JSON keys and passed
 * between Android components as two strings in a Parcel.
 */
package com.evdera.sportsCore.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClubDto(
    @SerializedName("teamAbbr")
    val teamAbbr: String?,
    @SerializedName("teamLogo")
    val teamLogo: String?
):Parcelable {

    /**
     * Writes the abbreviation and then the logo, the same order createFromParcel reads them back
     * in; GameScoreDto calls this to write a club inline inside its own parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(teamAbbr)
        parcel.writeString(teamLogo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClubDto> {
        override fun createFromParcel(parcel: Parcel): ClubDto {
            return ClubDto(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ClubDto?> {
            return arrayOfNulls(size)
        }
    }
}
