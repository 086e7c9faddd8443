/*
 * Holds category data read from JSON through Gson field names, passes it through a Parcel and
 * converts it to EventCategoryDataModel. writeToParcel and the Parcel constructor share one field
 * order: icon URL, id presence flag, the id if present, then the name.
 */
package com.lanmefen.widgetFramework.models.dto.category

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFramework.models.dataModels.event.EventCategoryDataModel

data class CategoryDto(
    @SerializedName("categoryIconUrl")
    val categoryIconUrl: String = "",
    @SerializedName("categoryId")
    val categoryId: Int? = null,
    @SerializedName("name")
    val name: String? = null) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CategoryDto> {
        override fun createFromParcel(parcel: Parcel): CategoryDto {
            return CategoryDto(parcel)
        }

        override fun newArray(size: Int): Array<CategoryDto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A flag of 0 means no id was written, so no second int is read, while any other flag reads
     * the next int as the id.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryIconUrl)
        // A presence flag precedes the optional id
        if (categoryId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(categoryId)
        }
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toEventCategoryDataModel(): EventCategoryDataModel {
        val name = this.name
        // Upper-cases only the first character, so "music" becomes "Music". A null name gives an
        // empty string and a null id gives -1 below.
        val categoryName = name?.replaceFirstChar { it.uppercaseChar() }
        return EventCategoryDataModel(
            name = categoryName ?: "",
            id = this.categoryId ?: -1,
            iconUrl = this.categoryIconUrl
        )
    }
}
