/*
 * Holds up to three nullable font names that Gson fills from the font1 to font3 JSON keys, and
 * flattens them into a Parcel so they can be passed between Android components.
 */
package com.lanmefen.widgetFoundation.models.appRemoteConfig

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GoogleFonts(
    @SerializedName("font1")
    val font1: String?,
    @SerializedName("font2")
    val font2: String?,
    @SerializedName("font3")
    val font3: String?
) : Parcelable {

    /**
     * The fields are written in declaration order, and createFromParcel reads them back in that
     * same order, so reordering either side would swap the fonts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(font1)
        parcel.writeString(font2)
        parcel.writeString(font3)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoogleFonts> {
        override fun createFromParcel(parcel: Parcel): GoogleFonts {
            return GoogleFonts(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GoogleFonts?> {
            return arrayOfNulls(size)
        }
    }

}
