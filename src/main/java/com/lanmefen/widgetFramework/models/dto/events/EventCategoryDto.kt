/*
 * Holds an event category read from JSON through Gson field names, passes it through a Parcel and
 * converts it to EventCategoryDataModel.
 */
package com.lanmefen.widgetFramework.models.dto.events

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFramework.models.dataModels.event.EventCategoryDataModel
import kotlin.random.Random

data class EventCategoryDto(
    @SerializedName("id")
    val categoryId: Int? = null,
    @SerializedName("name")
    val name: String? = null) : Parcelable {

    companion object CREATOR : Parcelable.Creator<EventCategoryDto> {
        override fun createFromParcel(parcel: Parcel): EventCategoryDto {
            return EventCategoryDto(parcel)
        }

        override fun newArray(size: Int): Array<EventCategoryDto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Flag 0 skips the id read and yields null, and otherwise the next int is the id, matching the
     * layout writeToParcel produces.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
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

    /**
     * A null id is replaced by a fresh random Int on each call, so converting the same object
     * twice can give different ids, and a null name becomes an empty string.
     */
    fun toEventCategory(): EventCategoryDataModel {
        return EventCategoryDataModel(
            name = this.name ?: "",
            id = this.categoryId ?: Random.nextInt()
        )
    }
}
