/*
 * Models each row of the more-menu list as a parcelable sealed type, which is either a wrapped
 * menu item or a text header, and every row carries an id and a type tag. The subclass constructor
 * derives both values, so only the subclass fields go into the parcel. Each CREATOR reads those
 * fields back in the same order its writeToParcel wrote them.
 */
package com.lanmefen.widgetFramework.ui.moreMenu

import android.os.Parcel
import android.os.Parcelable

import com.lanmefen.widgetFramework.models.VzMenuItem

/**
 * The id and type are never written to the parcel. They are rebuilt by the subclass constructor
 * when the row is read back.
 */
sealed class VstMoreMenuRow(val id: String, val type: String) : Parcelable {
    class MenuItem(val menuItem: VzMenuItem, val accessibilityId: String) : VstMoreMenuRow(menuItem.subMenuId, "menu_item"), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // VzMenuItem writes its own fields first. CREATOR must therefore read it with
            // VzMenuItem.CREATOR before reading accessibilityId, because parcel reads follow write
            // order.
            menuItem.writeToParcel(dest, flags)
            dest.writeString(accessibilityId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MenuItem> {
                override fun createFromParcel(parcel: Parcel) =
                    MenuItem(
                        menuItem = VzMenuItem.CREATOR.createFromParcel(parcel),
                        accessibilityId = parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<MenuItem?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The id is the header text with an underscore in front, so "Account" becomes "_Account".
     */
    class Header(val text: String, val accessibilityId: String) : VstMoreMenuRow("_$text", "header"), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
            dest.writeString(accessibilityId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Header> {
                override fun createFromParcel(parcel: Parcel) =
                    Header(
                        text = parcel.readString()!!,
                        accessibilityId = parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<Header?> = arrayOfNulls(size)
            }
        }
    }
}
