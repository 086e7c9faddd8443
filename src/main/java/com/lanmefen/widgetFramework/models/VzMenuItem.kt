/*
 * Holds one menu entry's display, navigation and flag data, and carries it between Android
 * components as a Parcelable. Items come from the no-argument constructor, which only sets a
 * random id, or from an EmVenueSubMenuList entry. writeToParcel and the nested Creator encode and
 * decode every field by position, so the two must list fields in the same order. Each nullable
 * Boolean, Int or Float goes out as a presence int followed by the value. menuImage picks the icon
 * URL, and the accessibility helpers build ids from value.
 */
package com.lanmefen.widgetFramework.models

import android.os.Parcel
import android.os.Parcelable
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.widgetFramework.extensions.imageRatio
import java.util.UUID

data class VzMenuItem(
    var subMenuId: String = "",
    var title: String?=null,
    var key: String?=null,
    var deepLink: String?=null,
    var value: String?=null,
    var webUrl: String?=null,
    var iconUrl: String?=null,
    var icon2XUrl: String?=null,
    var iconSelectedUrl: String?=null,
    var isSignUpRequired: Boolean?=null,
    var width:String?=null,
    var height: String?=null,
    var sortOrder: Int?=null,
    val startTime : String?="",
    val endTime : String?="",
    val sectionName: String="",
    val indexInCollection: Int?=null,
    val imageRatio: Float? = null,
    var deeplinkType: String? = null,
    var scope: String?= null,
    var clientId: String? = null,
    var kycRequired: Boolean = false,
    var locationServiceEnabled: Boolean = false,
    var description: String? = null,
    var customMetadata1: String? = null,
    var customMetadata2: String? = null,
    var customMetadata3: String? = null,
    var acknowledged: Boolean = false,
) : Parcelable {
    // A new item gets a random id
    constructor(): this(subMenuId = UUID.randomUUID().toString())

    /**
     * Copies menuItem.value into both title and value, and menuItem.icon into both iconUrl and
     * icon2XUrl. startTime, endTime, description and acknowledged keep their defaults.
     */
    constructor(menuItem: EmVenueSubMenuList,
                sectionName: String="",
                indexInCollection: Int? = null): this(
        subMenuId = menuItem.menuId,
        title = menuItem.value,
        key = menuItem.key,
        deepLink = menuItem.deepLink,
        value = menuItem.value,
        webUrl = menuItem.webUrl,
        iconUrl = menuItem.icon,
        icon2XUrl = menuItem.icon,
        iconSelectedUrl = menuItem.selectedIcon,
        isSignUpRequired = menuItem.isSignUpRequired,
        width = menuItem.width,
        height = menuItem.height,
        sortOrder = menuItem.sortOrderId,
        sectionName = sectionName,
        indexInCollection = indexInCollection,
        imageRatio = menuItem.imageRatio(),
        deeplinkType = menuItem.deeplinkType,
        scope = menuItem.scope,
        clientId = menuItem.clientId,
        kycRequired = menuItem.isKycRequired,
        locationServiceEnabled = menuItem.isLocationServiceEnabled,
        customMetadata1 = menuItem.customMetadata1,
        customMetadata2 = menuItem.customMetadata2,
        customMetadata3 = menuItem.customMetadata3
    )

    /**
     * Parcel stores values without keys, so a new field must be written here and read in Creator
     * at the same position, or every later field shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(subMenuId)
        dest.writeString(title)
        dest.writeString(key)
        dest.writeString(deepLink)
        dest.writeString(value)
        dest.writeString(webUrl)
        dest.writeString(iconUrl)
        dest.writeString(icon2XUrl)
        dest.writeString(iconSelectedUrl)
        // Encodes the nullable Boolean as a presence flag plus a value: null becomes 0, true
        // becomes 1,1 and false becomes 1,0.
        if (isSignUpRequired == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isSignUpRequired == true) 1 else 0)
        }
        dest.writeString(width)
        dest.writeString(height)
        if (sortOrder == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // sortOrder is a var property, so Kotlin cannot smart-cast it after the null check and
            // needs the explicit assertion.
            dest.writeInt(sortOrder!!)
        }
        dest.writeString(startTime)
        dest.writeString(endTime)
        dest.writeString(sectionName)
        if (indexInCollection == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(indexInCollection)
        }
        // The flag tells the reader whether a float follows, so null survives the round trip
        // instead of turning into 0.0.
        if (imageRatio == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(imageRatio)
        }
        dest.writeString(deeplinkType)
        dest.writeString(scope)
        dest.writeString(clientId)
        dest.writeInt(if (kycRequired) 1 else 0)
        dest.writeInt(if (locationServiceEnabled) 1 else 0)
        dest.writeString(description)
        dest.writeString(customMetadata1)
        dest.writeString(customMetadata2)
        dest.writeString(customMetadata3)
        // acknowledged is the final value written, which matches the final argument read in
        // createFromParcel.
        dest.writeInt(if (acknowledged) 1 else 0)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prefers icon2XUrl unless it is null or empty. For example, icon2XUrl "" with iconUrl "a.png"
     * gives "a.png", and both null gives "".
     */
    val menuImage: String get() {
        return if (icon2XUrl.isNullOrEmpty()) iconUrl.orEmpty() else icon2XUrl.orEmpty()
    }

    /**
     * A whitespace-only URL also counts as no image.
     */
    fun hasImage(): Boolean {
        return !menuImage.isBlank()
    }

    /**
     * Strips all whitespace from value, so "Pay Bills" becomes "carousel_PayBills". A null value
     * is rendered as "null" by the string template.
     */
    fun carouselAccessibilityId(): String {
        return "carousel_${value?.replace("\\s".toRegex(), "")}"
    }

    /**
     * Uses the same whitespace stripping as carouselAccessibilityId with a "cta_" prefix.
     */
    fun ctaAccessibilityId(): String {
        return "cta_${value?.replace("\\s".toRegex(), "")}"
    }

    /**
     * Uses the same scheme with a "quickbug_" prefix.
     */
    fun quickBugAccessibilityId(): String {
        return "quickbug_${value?.replace("\\s".toRegex(), "")}"
    }

    class Creator : Parcelable.Creator<VzMenuItem> {
        override fun createFromParcel(parcel: Parcel): VzMenuItem {
            // Arguments are evaluated left to right, so each presence flag is read before its
            // value. subMenuId and sectionName are non-null, so a null string read for them
            // becomes "".
            return VzMenuItem(
                parcel.readString().orEmpty(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString().orEmpty(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                kycRequired = parcel.readInt() != 0,
                locationServiceEnabled = parcel.readInt() != 0,
                description = parcel.readString(),
                customMetadata1 = parcel.readString(),
                customMetadata2 = parcel.readString(),
                customMetadata3 = parcel.readString(),
                acknowledged = parcel.readInt() != 0,
            )
        }

        /**
         * Gives the framework an empty array of the requested size for unparcelling arrays.
         */
        override fun newArray(size: Int): Array<VzMenuItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VzMenuItem> = Creator()
    }
}
