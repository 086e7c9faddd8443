/*
 * Holds two analytics settings and makes them Parcelable by hand; the Creator reads the fields in
 * the same order that writeToParcel writes them.
 */
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

/**
 * Analytics part of the client configuration.
 */
class Analytics(
    val enabled: Boolean,
    val batchSize: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean travels as an int, 1 or 0, and createFromParcel treats any non-zero value as
        // true.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(batchSize)
    }

    class Creator : Parcelable.Creator<Analytics> {
        override fun createFromParcel(parcel: Parcel) = Analytics(parcel.readInt() != 0, parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<Analytics>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Analytics> = Creator()

        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse) =
            Analytics(apigeeResponse.analyticsEnabled.toBoolean(), apigeeResponse.analyticsBatchSize)
    }
}
