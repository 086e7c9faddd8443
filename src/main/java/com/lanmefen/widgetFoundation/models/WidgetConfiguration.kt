/*
 * Holds login flags, app configurations and an optional region, and flattens them into a Parcel.
 * writeToParcel and createFromParcel must handle fields in the same order: both flags, the app
 * count, each app, then region. The Parcel carries no field names.
 */
package com.lanmefen.widgetFoundation.models

import android.os.Parcel
import android.os.Parcelable
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

data class WidgetConfiguration(
    val useTmLogin: Boolean = false,
    val useVzLogin: Boolean = false,
    val apps: List<AppConfiguration> = listOf(),
    val region: String? = null
) : Parcelable {
    override fun describeContents(): Int =0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as ints. True writes 1, and reading treats any non-zero int as true.
        parcel.writeInt(if (useTmLogin) 1 else 0)
        parcel.writeInt(if (useVzLogin) 1 else 0)
        parcel.writeInt(apps.size)
        apps.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(region)
    }

    companion object CREATOR : Parcelable.Creator<WidgetConfiguration> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): WidgetConfiguration {
            val useTmLogin = parcel.readInt() != 0
            val useVzLogin = parcel.readInt() != 0
            val appsSize = parcel.readInt()
            val apps = ArrayList<AppConfiguration?>(appsSize)
            for (i in 0 until appsSize) {
                apps.add(parcel.readParcelable<AppConfiguration>(WidgetConfiguration::class.java.classLoader))
            }
            // region may be null, and writeString and readString carry the null through.
            val region = parcel.readString()
            return WidgetConfiguration(useTmLogin, useVzLogin, apps as List<AppConfiguration>, region)
        }

        override fun newArray(size: Int): Array<WidgetConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
