/*
 * Holds the SDK configuration built from an Apigee response and carries it between Android
 * components as a Parcel. fromApigeeResponse fills each nested section through that section's own
 * fromApigeeResponse, converts the response's flag values with toBoolean, and defaults the three
 * design-version strings to "v1" when the response gives none. writeToParcel and
 * Creator.createFromParcel encode the fields positionally, so both must visit them in exactly the
 * same order. Nullable objects and nullable booleans get a leading 0/1 presence int, plain
 * booleans become a 0 or 1 int, and strings rely on writeString/readString to carry null. Adding,
 * removing or reordering a field means changing both methods together.
 */
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable

import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

/**
 * Configuration built from the Apigee response
 */
class TMApigeeConfig constructor(
    val base: Base,
    val modernAccounts: ModernAccounts? = null,
    val mfaConfiguration: MFAConfiguration? = null,
    val federated: Federated? = null,
    val sportXR: SportXR? = null,
    val analytics: Analytics,
    val fanEducation: FanEducation,
    val gameday: GameDay,
    val googleStartBindingURL: String? = null,
    val googleStartBindingMarket: String? = null,
    val createExternalGuestUser: Boolean? = null,
    val shouldUseICCPTicketsFetch: Boolean? = null,
    val venueUnsuppressRuleIdentifier: String? = null,
    val venueSuppressionRule: List<VenueSuppressionRule>? = null,
    val isSafetixDeviceBindingEnabled: Boolean? = null,
    val isTransferEnabled: Boolean? = null,
    val isSellButtonHidden: Boolean? = null,
    val upsellAddOnsEnabled: Boolean? = null,
    val forceHostWebTransfer: Boolean = false,
    val forceArchticsWebTransfer: Boolean = false,
    val forceMicroflexWebTransfer: Boolean = false,
    val sellManageListingsOverrideURL: String? = null,
    val isEventRedesignEnabled: Boolean = false,
    val forceEventsDesignVersion: String? = null,
    val forceTicketDetailsDesignVersion: String? = null,
    val forceTicketsDesignVersion: String? = null,
    val enableCMSModules: Boolean = false,
    val disableExternalModules: Boolean = false,
    val hostLoginEnabled: Boolean = false,
    val mfxLoginEnabled: Boolean = false
) : Parcelable {

    /**
     * Rebuilds a TMApigeeConfig by reading values in the same sequence writeToParcel wrote them;
     * any mismatch shifts every later read onto the wrong bytes.
     */
    class Creator : Parcelable.Creator<TMApigeeConfig> {

        override fun createFromParcel(parcel: Parcel): TMApigeeConfig {
            // Base is non-null and written first with no presence int, so it is read immediately.
            val base = Base.CREATOR.createFromParcel(parcel)
            // A presence int of 0 means the object was null and nothing follows. For example, a
            // null modernAccounts leaves only a 0, so the next readInt is already
            // mfaConfiguration's presence int.
            val modernAccounts =
                if (parcel.readInt() == 0) null else ModernAccounts.CREATOR.createFromParcel(parcel)
            val mfaConfiguration =
                if (parcel.readInt() == 0) null else MFAConfiguration.CREATOR.createFromParcel(
                    parcel
                )
            val federated =
                if (parcel.readInt() == 0) null else Federated.CREATOR.createFromParcel(parcel)
            val sportXR = if (parcel.readInt() == 0) null else SportXR.CREATOR.createFromParcel(parcel)
            // These three sections are non-null, so they are read directly with no presence int.
            val analytics = Analytics.CREATOR.createFromParcel(parcel)
            val fanEducation = FanEducation.CREATOR.createFromParcel(parcel)
            val gameday = GameDay.CREATOR.createFromParcel(parcel)
            // readString returns null where writeString wrote null, so nullable strings need no
            // separate flag.
            val googleStartBindingURL = parcel.readString()
            val googleStartBindingMarket = parcel.readString()
            // Nullable booleans take two ints, presence then value: true is written as 1,1, false
            // as 1,0, and null as a lone 0, in which case the value readInt is skipped.
            val createExternalGuestUser = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val shouldUseICCPTicketsFetch =
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val venueUnsuppressRuleIdentifier = parcel.readString()
            // The list is encoded as a presence int, then its size, then each rule in order. Two
            // rules give 1, 2, rule, rule; an empty list gives 1, 0 and comes back as an empty
            // list, not null.
            val venueSuppressionRule =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val venueSuppressionRuleSize = parcel.readInt()
                    // The size read from the parcel sets the initial capacity, and repeat runs
                    // exactly that many element reads.
                    val list = ArrayList<VenueSuppressionRule>(venueSuppressionRuleSize)
                    repeat(venueSuppressionRuleSize) {
                        list.add(VenueSuppressionRule.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            val isSafetixDeviceBindingEnabled =
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isTransferEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isSellButtonHidden = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val upsellAddOnsEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Non-nullable booleans are a single int, where any non-zero value reads as true.
            val forceHostWebTransfer = parcel.readInt() != 0
            val forceArchticsWebTransfer = parcel.readInt() != 0
            val forceMicroflexWebTransfer = parcel.readInt() != 0
            val sellManageListingsOverrideURL = parcel.readString()
            val isEventRedesignEnabled = parcel.readInt() != 0
            val forceEventsDesignVersion = parcel.readString()
            val forceTicketDetailsDesignVersion = parcel.readString()
            val forceTicketsDesignVersion = parcel.readString()
            val enableCMSModules = parcel.readInt() != 0
            val disableExternalModules = parcel.readInt() != 0
            val hostLoginEnabled = parcel.readInt() != 0
            val mfxLoginEnabled = parcel.readInt() != 0

            // Arguments are positional and must follow the constructor's declaration order, not
            // the parcel order.
            return TMApigeeConfig(
                base, modernAccounts, mfaConfiguration, federated, sportXR, analytics, fanEducation,
                gameday, googleStartBindingURL, googleStartBindingMarket, createExternalGuestUser,
                shouldUseICCPTicketsFetch, venueUnsuppressRuleIdentifier, venueSuppressionRule,
                isSafetixDeviceBindingEnabled, isTransferEnabled, isSellButtonHidden,
                upsellAddOnsEnabled,
                forceHostWebTransfer, forceArchticsWebTransfer, forceMicroflexWebTransfer,
                sellManageListingsOverrideURL, isEventRedesignEnabled, forceEventsDesignVersion,
                forceTicketDetailsDesignVersion, forceTicketsDesignVersion,
                enableCMSModules, disableExternalModules, hostLoginEnabled, mfxLoginEnabled
            )
        }

        /**
         * Required by Parcelable.Creator; it only allocates an array of the requested size filled
         * with nulls.
         */
        override fun newArray(size: Int): Array<TMApigeeConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TMApigeeConfig> = Creator()

        /**
         * Each nested section is derived from the same response by its own factory. A few response
         * fields map onto differently named properties: venueunsupressRuleIdentifier,
         * hostLoginModernAccountsEnabled and mfxLoginModernAccountsEnabled. A missing design
         * version becomes "v1", so configs built here never carry null for those three strings.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse): TMApigeeConfig {
            return TMApigeeConfig(
                Base.fromApigeeResponse(apigeeResponse),
                ModernAccounts.fromApigeeResponse(apigeeResponse),
                MFAConfiguration.fromApigeeResponse(apigeeResponse),
                Federated.fromApigeeResponse(apigeeResponse),
                SportXR.fromApigeeResponse(apigeeResponse),
                Analytics.fromApigeeResponse(apigeeResponse),
                FanEducation.fromApigeeResponse(apigeeResponse),
                GameDay.fromApigeeResponse(apigeeResponse),
                apigeeResponse.googleStartBindingURL,
                apigeeResponse.googleStartBindingMarket,
                apigeeResponse.createExternalGuestUser.toBoolean(),
                apigeeResponse.shouldUseICCPTicketsFetch.toBoolean(),
                apigeeResponse.venueunsupressRuleIdentifier,
                VenueSuppressionRule.fromApigeeResponse(apigeeResponse),
                apigeeResponse.isSafetixDeviceBindingFeatureEnabled.toBoolean(),
                apigeeResponse.isTransferEnabled.toBoolean(),
                apigeeResponse.isSellButtonHidden.toBoolean(),
                apigeeResponse.upsellAddOnsEnabled.toBoolean(),
                apigeeResponse.forceHostWebTransfer.toBoolean(),
                apigeeResponse.forceArchticsWebTransfer.toBoolean(),
                apigeeResponse.forceMicroflexWebTransfer.toBoolean(),
                apigeeResponse.sellManageListingsOverrideURL,
                apigeeResponse.isEventRedesignEnabled.toBoolean(),
                apigeeResponse.forceEventsDesignVersion ?: "v1",
                apigeeResponse.forceTicketDetailsDesignVersion ?: "v1",
                apigeeResponse.forceTicketsDesignVersion ?: "v1",
                apigeeResponse.enableCMSModules.toBoolean(),
                apigeeResponse.disableExternalModules.toBoolean(),
                apigeeResponse.hostLoginModernAccountsEnabled.toBoolean(),
                apigeeResponse.mfxLoginModernAccountsEnabled.toBoolean()
            )
        }
    }

    /**
     * Returning 0 declares no special contents, such as file descriptors, in the parcelled data.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes every field in constructor order. createFromParcel reads back in this exact sequence,
     * so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Base always goes first with no presence int, matching the unconditional read in
        // createFromParcel.
        base.writeToParcel(parcel, flags)
        // Writes 0 alone for null, or 1 followed by the object. The else branch can call
        // modernAccounts directly because a val property is smart-cast after the null check.
        if (modernAccounts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            modernAccounts.writeToParcel(parcel, flags)
        }
        if (mfaConfiguration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mfaConfiguration.writeToParcel(parcel, flags)
        }
        if (federated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            federated.writeToParcel(parcel, flags)
        }
        if (sportXR == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sportXR.writeToParcel(parcel, flags)
        }
        // The non-null sections are written without a presence int.
        analytics.writeToParcel(parcel, flags)
        fanEducation.writeToParcel(parcel, flags)
        gameday.writeToParcel(parcel, flags)
        // writeString accepts null, and readString restores it as null.
        parcel.writeString(googleStartBindingURL)
        parcel.writeString(googleStartBindingMarket)
        // Writes the presence int and then the value int, mirroring the two readInt calls in
        // createFromParcel.
        if (createExternalGuestUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (createExternalGuestUser) 1 else 0)
        }
        if (shouldUseICCPTicketsFetch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (shouldUseICCPTicketsFetch) 1 else 0)
        }
        parcel.writeString(venueUnsuppressRuleIdentifier)
        // Writes a presence int and, when present, the size followed by each element. The reader
        // uses that size to know how many rules to read.
        if (venueSuppressionRule == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(venueSuppressionRule.size)
            venueSuppressionRule.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (isSafetixDeviceBindingEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSafetixDeviceBindingEnabled) 1 else 0)
        }
        if (isTransferEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTransferEnabled) 1 else 0)
        }
        if (isSellButtonHidden == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSellButtonHidden) 1 else 0)
        }
        if (upsellAddOnsEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (upsellAddOnsEnabled) 1 else 0)
        }
        // Non-nullable flags are written as a single 1 or 0.
        parcel.writeInt(if (forceHostWebTransfer) 1 else 0)
        parcel.writeInt(if (forceArchticsWebTransfer) 1 else 0)
        parcel.writeInt(if (forceMicroflexWebTransfer) 1 else 0)
        parcel.writeString(sellManageListingsOverrideURL)
        parcel.writeInt(if (isEventRedesignEnabled) 1 else 0)
        // A constructor caller can still pass null for these strings, and that null round-trips
        // unchanged.
        parcel.writeString(forceEventsDesignVersion)
        parcel.writeString(forceTicketDetailsDesignVersion)
        parcel.writeString(forceTicketsDesignVersion)
        parcel.writeInt(if (enableCMSModules) 1 else 0)
        parcel.writeInt(if (disableExternalModules) 1 else 0)
        parcel.writeInt(if (hostLoginEnabled) 1 else 0)
        // This is the last value createFromParcel reads; a new field added after it must also be
        // read after mfxLoginEnabled.
        parcel.writeInt(if (mfxLoginEnabled) 1 else 0)
    }
}
