/*
 * Flattens a list of Parcelables into a Parcel and rebuilds it. writeToParcel stores the item
 * count and then each item. CREATOR reads the count and then that many items, in the same order.
 * Because of type erasure the result is ParcelableListWrapper<*>.
 */
package com.lanmefen.widgetFoundation.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable wrapper around a list of Parcelables
 */
data class ParcelableListWrapper<T : Parcelable>(val items: List<T>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach { item ->
            parcel.writeParcelable(item, flags)
        }
    }


    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParcelableListWrapper<*>> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ParcelableListWrapper<*> {
            val size = parcel.readInt()
            val list = ArrayList<Parcelable?>(size)
            repeat(size) {
                // Item classes are resolved through the wrapper's class loader.
                list.add(parcel.readParcelable<Parcelable>(ParcelableListWrapper::class.java.classLoader))
            }
            return ParcelableListWrapper(list as List<Parcelable>)
        }

        override fun newArray(size: Int): Array<ParcelableListWrapper<*>?> {
            return arrayOfNulls(size)
        }
    }
}
