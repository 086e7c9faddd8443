/*
 * Holds the fan-education settings of the client configuration and carries them across Android
 * parcels. fromApigeeResponse maps the fetched response into it. writeToParcel and
 * Creator.createFromParcel must handle the same four values in the same order: two strings, then
 * two ints.
 */
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

/**
 * Fan-education part of the client configuration: banner colours and tips.
 */
class FanEducation(
    val hexBackgroundColor: String?,
    val hexTintColor: String?,
    val transferTipEnabled: Boolean,
    val resaleTipEnabled: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hexBackgroundColor)
        parcel.writeString(hexTintColor)
        // Booleans are written as 1 or 0, and createFromParcel takes any nonzero value as true. A
        // new field must be added at the same position in both methods.
        parcel.writeInt(if (transferTipEnabled) 1 else 0)
        parcel.writeInt(if (resaleTipEnabled) 1 else 0)
    }

    class Creator : Parcelable.Creator<FanEducation> {
        override fun createFromParcel(parcel: Parcel) = FanEducation(
            parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<FanEducation>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FanEducation> = Creator()

        /**
         * The tip flags go through toBoolean. For a string this is true only for "true" in any
         * letter case, so a missing or different value turns the tip off.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse) = FanEducation(
            apigeeResponse.fanEducationBackgroundColor,
            apigeeResponse.fanEducationTintColor,
            apigeeResponse.transferTipEnabled.toBoolean(),
            apigeeResponse.resaleTipEnabled.toBoolean()
        )
    }
}
