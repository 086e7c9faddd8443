package com.lanmefen.widgetFramework.models.dataModels

import android.os.Parcel
import android.os.Parcelable
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

/**
 * Represents the configuration for the Widget.
 *
 * @property useTmLogin Indicates whether to use TM login. Default value is false.
 * @property useVzLogin Indicates whether to use VZ login. Default value is false.
 * @property apps The list of apps to be shown. Default value is an empty list.
 */
data class WidgetConfiguration(
    val useTmLogin: Boolean = false,
    val useVzLogin: Boolean = false,
    val apps: List<AppConfiguration> = emptyList()
) : Parcelable {

    /**
     * Describes the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable object instance.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags  Additional flags about how the object should be written.
     * May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each Boolean is written as the Int 1 or 0. The reader treats any nonzero value as true.
        // The write order must match createFromParcel.
        dest.writeInt(if (useTmLogin) 1 else 0)
        dest.writeInt(if (useVzLogin) 1 else 0)

        // Throws ClassCastException if any AppConfiguration is not Parcelable.
        val parcelableApps = apps.map { it as Parcelable }
        // The count goes before the items so the reader knows how many readParcelable calls to
        // make.
        dest.writeInt(apps.size)
        parcelableApps.forEach { dest.writeParcelable(it, flags) }
    }

    /**
     * Creates the Parcelable object using the given Parcel.
     */
    companion object CREATOR : Parcelable.Creator<WidgetConfiguration> {
        override fun createFromParcel(parcel: Parcel): WidgetConfiguration {
            val useTmLogin = parcel.readInt() != 0
            val useVzLogin = parcel.readInt() != 0
            val size = parcel.readInt()
            val apps = mutableListOf<AppConfiguration>()
            repeat(size) {
                // The class loader of WidgetConfiguration is used to resolve the app classes.
                val app = parcel.readParcelable<AppConfiguration>(WidgetConfiguration::class.java.classLoader)
                // Null entries are skipped, so the list can end up shorter than the written count.
                app?.let { apps.add(it) }
            }
            return WidgetConfiguration(useTmLogin, useVzLogin, apps)
        }

        override fun newArray(size: Int): Array<WidgetConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
