/*
 * Holds a category record that may be tied to a city, and lets an Android Parcel carry it between
 * components. A readable city name is built by looking up the major and minor category ids in the
 * nested category list. Writing and reading a parcel must follow the same field order, because a
 * Parcel stores values by position only. The nested category types write themselves into, and read
 * themselves from, the parent's stream.
 */
package com.dranotix.discoveryapi.models.category

import android.os.Parcel
import android.os.Parcelable

data class Category(val id: String?,
                    val name: String?,
                    val url: String?,
                    val cityName: String? = null,
                    val cityImageSmall: String? = null,
                    val cityImageLarge: String? = null,
                    val categories: List<CityMajorCategory>? = null,
                    val cityMajorCategoryId: String? = null,
                    val cityMinorCategoryId: String? = null,
                    val categoryImage: String? = null,
                    val categoryID: String? = null,
                    val segmentId: String? = null) : Parcelable {

    val fullCityName: String?
        get() = when {
            // The minor id is checked before the major id. For example, cityName "Paris" with a
            // minor id whose entry is named "Marais" gives "Paris Marais".
            cityMinorCategoryId?.isNotEmpty() == true -> "$cityName $cityMinorCategory"
            cityMajorCategoryId?.isNotEmpty() == true -> "$cityName $cityMajorCategory"
            else -> cityName
        }

    val cityMajorCategory: String?
        get() = findMajorCategory()?.name

    val cityMinorCategory: String?
        get() = findMajorCategory()?.minorCategories?.firstOrNull { it.id == cityMinorCategoryId }?.name

    private fun findMajorCategory(): CityMajorCategory? {
        // If several entries share the id, the first one wins. A null list or no match gives null.
        return categories?.firstOrNull { it.id == cityMajorCategoryId }
    }

    override fun describeContents() = 0

    /**
     * Each write here must line up with a read in the CREATOR below. Adding, removing or
     * reordering a field on one side only would shift every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(url)
        writeString(cityName)
        writeString(cityImageSmall)
        writeString(cityImageLarge)
        // 0 marks a null list, 1 is followed by the size and the items
        if (categories == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(categories.size)
            categories.forEach { it.writeToParcel(this, flags) }
        }
        writeString(cityMajorCategoryId)
        writeString(cityMinorCategoryId)
        writeString(categoryImage)
        writeString(categoryID)
        writeString(segmentId)
    }

    data class CityMajorCategory(val id: String = "",
                                 val name: String = "",
                                 val minorCategories: List<CityMinorCategory> = emptyList()
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(name)
            // No null flag is written because this list cannot be null. The reader takes this
            // count as the number of minor entries that follow.
            writeInt(minorCategories.size)
            minorCategories.forEach { it.writeToParcel(this, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CityMajorCategory> = object : Parcelable.Creator<CityMajorCategory> {
                override fun createFromParcel(source: Parcel): CityMajorCategory =
                        CityMajorCategory(
                                source.readString()!!,
                                source.readString()!!,
                                (0 until source.readInt()).map { CityMinorCategory.CREATOR.createFromParcel(source) })

                // Returns an array of nulls of the given size, for use when whole arrays of this
                // type are unparcelled.
                override fun newArray(size: Int): Array<CityMajorCategory?> = arrayOfNulls(size)
            }
        }
    }

    data class CityMinorCategory(val id: String = "", val name: String = "") : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CityMinorCategory> = object : Parcelable.Creator<CityMinorCategory> {
                override fun createFromParcel(source: Parcel): CityMinorCategory = CityMinorCategory(source.readString()!!, source.readString()!!)
                override fun newArray(size: Int): Array<CityMinorCategory?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category = Category(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        (0 until source.readInt()).map { CityMajorCategory.CREATOR.createFromParcel(source) }
                    },
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )

            // Returns an array of nulls of the requested size, as required by the
            // Parcelable.Creator contract.
            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }
}
