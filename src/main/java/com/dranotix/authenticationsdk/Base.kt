/*
 * Holds the base client settings and makes them Parcelable by hand. writeToParcel and the Creator
 * must keep the same field order: six strings, two booleans as ints, then the optional map.
 * fromApigeeResponse maps a configuration response onto the fields.
 */
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

/**
 * Base part of the client configuration: team keys, branding, locale and time pool.
 */
class Base(
    val teamApiKey: String?,
    val teamVenueId: String?,
    val teamAttractionId: String?,
    val logoURL: String?,
    val localeString: String?,
    val timePool: String?,
    val barcodeV2Enabled: Boolean,
    val accountSwitchEnabled: Boolean,
    val assignFlowLearnMoreURLs: Map<String, String>?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(teamApiKey)
        parcel.writeString(teamVenueId)
        parcel.writeString(teamAttractionId)
        parcel.writeString(logoURL)
        parcel.writeString(localeString)
        parcel.writeString(timePool)
        parcel.writeInt(if (barcodeV2Enabled) 1 else 0)
        parcel.writeInt(if (accountSwitchEnabled) 1 else 0)
        // The map goes as a presence flag, then its size, then each key and value: {a=x, b=y}
        // writes 1, 2, a, x, b, y, and null writes only 0.
        if (assignFlowLearnMoreURLs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(assignFlowLearnMoreURLs.size)
            assignFlowLearnMoreURLs.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }

    class Creator : Parcelable.Creator<Base> {
        /**
         * Arguments are read left to right, so the parcel is consumed in write order, and the size
         * is read only after a flag of 1. A null key or value comes back as an empty string.
         */
        override fun createFromParcel(parcel: Parcel) = Base(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else (0 until parcel.readInt()).associate {
                (parcel.readString() ?: "") to (parcel.readString() ?: "")
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<Base>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Base> = Creator()

        /**
         * The response's brandLogo and locale fill logoURL and localeString, and the two flags go
         * through toBoolean, so only "true", in any case, gives true.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse) = Base(
            apigeeResponse.teamApiKey,
            apigeeResponse.teamVenueId,
            apigeeResponse.teamAttractionId,
            apigeeResponse.brandLogo,
            apigeeResponse.locale,
            apigeeResponse.timePool,
            apigeeResponse.enableBarcodeV2.toBoolean(),
            apigeeResponse.accountSwitchEnabled.toBoolean(),
            apigeeResponse.assignFlowLearnMoreURLs
        )
    }
}
