/*
 * Holds the SportXR login settings, including a cookie name and a list of cookie domains, and
 * carries them across parcels. fromApigeeResponse returns an object only when the response has a
 * SportXR consumer key. writeToParcel writes five strings and then the domain list, and Creator
 * reads them back in that order, using createStringArrayList to match writeStringList.
 */
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

/**
 * SportXR login part of the client configuration.
 */
class SportXR(
    val consumerKey: String?,
    val tenantId: String?,
    val redirectScheme: String?,
    val scope: String?,
    val cookieName: String?,
    val cookieDomains: List<String>?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(consumerKey)
        parcel.writeString(tenantId)
        parcel.writeString(redirectScheme)
        parcel.writeString(scope)
        parcel.writeString(cookieName)
        // writeStringList accepts null and createStringArrayList returns null for it, so a missing
        // domain list stays null instead of becoming empty.
        parcel.writeStringList(cookieDomains)
    }

    class Creator : Parcelable.Creator<SportXR> {
        override fun createFromParcel(parcel: Parcel) = SportXR(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.createStringArrayList()
        )

        override fun newArray(size: Int) = arrayOfNulls<SportXR>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SportXR> = Creator()

        /**
         * Null when the response names no SportXR consumer key.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse): SportXR? =
            apigeeResponse.sportXRConsumerKey?.let {
                // The non-null key becomes consumerKey. The other fields are passed through as the
                // response gives them, nulls included.
                SportXR(
                    it,
                    apigeeResponse.sportXRTenantId,
                    apigeeResponse.sportXRRedirectScheme,
                    apigeeResponse.sportXRScope,
                    apigeeResponse.sportXRCookieName,
                    apigeeResponse.sportXRCookieDomains
                )
            }
    }
}
