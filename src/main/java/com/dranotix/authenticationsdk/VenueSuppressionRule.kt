/*
 * Serializes a venue suppression rule as a Parcelable and builds rules from the configuration
 * response. writeToParcel and Creator must handle the four fields in the same order.
 * fromApigeeResponse maps each response entry, turning a missing app name or URL into an empty
 * string and missing discovery ids into an empty list.
 */
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

class VenueSuppressionRule(
    val ruleIdentifier: String,
    val appName: String?,
    val appUrl: String?,
    val venueDiscoveryIds: List<String>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them in that order,
        // so reordering either side puts values into the wrong fields.
        dest.writeString(ruleIdentifier)
        dest.writeString(appName)
        dest.writeString(appUrl)
        dest.writeStringList(venueDiscoveryIds)
    }

    class Creator : Parcelable.Creator<VenueSuppressionRule> {
        /**
         * ruleIdentifier is non-null, so a null string here throws.
         */
        override fun createFromParcel(parcel: Parcel) = VenueSuppressionRule(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int) = arrayOfNulls<VenueSuppressionRule>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VenueSuppressionRule> = Creator()

        /**
         * Returns null when the response has no rule list at all.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse): List<VenueSuppressionRule>? =
            apigeeResponse.venueSuppressionRules?.map {
                VenueSuppressionRule(
                    ruleIdentifier = it.ruleIdentifier,
                    appName = it.appName ?: "",
                    appUrl = it.appUrl ?: "",
                    venueDiscoveryIds = it.venueDiscoveryIds?.discovery ?: emptyList()
                )
            }
    }
}
