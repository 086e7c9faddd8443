/*
 * Carries the settings for opening a pre-purchase website: the market domain, toolbar button
 * flags, extra URL parameters and optional identifiers, member info and deep link path. It is
 * Parcelable, so it can travel between Android components: writeToParcel writes each field in a
 * fixed order, and Creator.createFromParcel reads them back in exactly that order. Any field
 * added, removed or reordered has to change in both places together. The secondary constructor
 * builds a configuration with the favorite button off and both maps empty.
 */
package com.dranotix.prepurchase

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.MemberInfo

data class TMPrePurchaseWebsiteConfiguration(
    val abstractEntity: DiscoveryAbstractEntity? = null,
    val hostType: TMMarketDomain,
    val showShearchToolbarButton: Boolean = false,
    val showFavoriteToolbarButton: Boolean = false,
    val showShareToolbarButton: Boolean = false,
    val additionalURLParameters: Map<String, String>,
    val internalTestingKeys: Map<String, String>,
    val brandName: String? = null,
    val discreteId: String? = null,
    val originId: String? = null,
    val originIdParamName: String? = null,
    val subChannelId: String? = null,
    val cameFromCode: String? = null,
    val memberInfo: MemberInfo? = null,
    val deepLinkPath: String? = null,
    val categoryId: String? = null,
    val classificationId: String? = null
) : Parcelable {

    /**
     * Its parameter order differs from the primary constructor. It maps showSearchToolbarButton
     * onto showShearchToolbarButton, always passes false for showFavoriteToolbarButton, and passes
     * empty maps for additionalURLParameters and internalTestingKeys.
     */
    constructor(
        abstractEntity: DiscoveryAbstractEntity? = null,
        hostType: TMMarketDomain,
        showShareToolbarButton: Boolean = false,
        brandName: String? = null,
        discreteId: String? = null,
        cameFromCode: String? = null,
        showSearchToolbarButton: Boolean = false,
        memberInfo: MemberInfo? = null,
        deepLinkPath: String? = null,
        subChannelId: String? = null,
        originId: String? = null,
        originIdParamName: String? = null,
        categoryId: String? = null,
        classificationId: String? = null
    ) : this(
        abstractEntity,
        hostType,
        showSearchToolbarButton,
        false,
        showShareToolbarButton,
        emptyMap(),
        emptyMap(),
        brandName,
        discreteId,
        originId = originId,
        originIdParamName = originIdParamName,
        subChannelId = subChannelId,
        cameFromCode = cameFromCode,
        memberInfo = memberInfo,
        deepLinkPath = deepLinkPath,
        categoryId = categoryId,
        classificationId = classificationId
    )

    /**
     * The write order here is the contract that createFromParcel depends on. A mismatch shifts
     * every later read onto the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(abstractEntity, flags)
        // The enum is stored by name and restored with valueOf. Renaming a constant breaks reading
        // data written under the old name.
        dest.writeString(hostType.name)
        // Each Boolean is written as an Int, 1 or 0, and read back as true when the value is
        // non-zero.
        dest.writeInt(if (showShearchToolbarButton) 1 else 0)
        dest.writeInt(if (showFavoriteToolbarButton) 1 else 0)
        dest.writeInt(if (showShareToolbarButton) 1 else 0)
        // A map is written as its size followed by its key/value string pairs. For example, {"a"
        // to "1"} writes 1, "a", "1", and an empty map writes only 0.
        with(additionalURLParameters) {
            dest.writeInt(size)
            forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
        with(internalTestingKeys) {
            dest.writeInt(size)
            forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
        // These nullable strings may be written as null, and parcel.readString() can return null
        // for them again.
        dest.writeString(brandName)
        dest.writeString(discreteId)
        dest.writeString(originId)
        dest.writeString(originIdParamName)
        dest.writeString(subChannelId)
        dest.writeString(cameFromCode)
        dest.writeParcelable(memberInfo, flags)
        dest.writeString(deepLinkPath)
        dest.writeString(categoryId)
        dest.writeString(classificationId)
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TMPrePurchaseWebsiteConfiguration> {
        override fun createFromParcel(parcel: Parcel): TMPrePurchaseWebsiteConfiguration {
            // The arguments are read positionally in the same order writeToParcel wrote them.
            return TMPrePurchaseWebsiteConfiguration(
                parcel.readParcelable(TMPrePurchaseWebsiteConfiguration::class.java.classLoader),
                TMMarketDomain.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                mutableMapOf<String, String>().apply {
                    // Reads the stored count, then that many key/value pairs. Each pair is read
                    // key first, so the order matches the write.
                    repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readString()!!) }
                },
                mutableMapOf<String, String>().apply {
                    repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readString()!!) }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(TMPrePurchaseWebsiteConfiguration::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TMPrePurchaseWebsiteConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMPrePurchaseWebsiteConfiguration> = Creator()
    }
}
