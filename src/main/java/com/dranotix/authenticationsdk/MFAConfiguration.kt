/*
 * Holds which backends use multi-factor authentication, whether barcode MFA is on, and the Android
 * client id, and carries them across parcels. fromApigeeResponse yields an object only when the
 * response has an MFA client id. writeToParcel writes four flags as ints and then the client id,
 * and Creator reads them back in exactly that order.
 */
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

/**
 * Multi-factor authentication part of the client configuration.
 */
class MFAConfiguration(
    val mfaHostEnabled: Boolean,
    val mfaArchticsEnabled: Boolean,
    val mfaMicroflexEnabled: Boolean,
    val mfaBarcodeEnabled: Boolean,
    val androidClientId: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (mfaHostEnabled) 1 else 0)
        parcel.writeInt(if (mfaArchticsEnabled) 1 else 0)
        parcel.writeInt(if (mfaMicroflexEnabled) 1 else 0)
        parcel.writeInt(if (mfaBarcodeEnabled) 1 else 0)
        // Written last, and read after the four flags. The type is nullable, but objects made by
        // fromApigeeResponse always carry a non-null id.
        parcel.writeString(androidClientId)
    }

    class Creator : Parcelable.Creator<MFAConfiguration> {
        override fun createFromParcel(parcel: Parcel) = MFAConfiguration(
            parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<MFAConfiguration>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MFAConfiguration> = Creator()

        /**
         * Null when the response names no MFA client id: there is nothing to verify against.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse): MFAConfiguration? =
            apigeeResponse.mfaAndroidClientId?.let {
                // Each flag goes through toBoolean. For a string this is true only for "true" in
                // any letter case, so an absent value leaves that backend's MFA off.
                MFAConfiguration(
                    apigeeResponse.mfaHostEnabled.toBoolean(),
                    apigeeResponse.mfaArchticsEnabled.toBoolean(),
                    apigeeResponse.mfaMicroflexEnabled.toBoolean(),
                    apigeeResponse.mfaBarcodeEnabled.toBoolean(),
                    it
                )
            }
    }
}
