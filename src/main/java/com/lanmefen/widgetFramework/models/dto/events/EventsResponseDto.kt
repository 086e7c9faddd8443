/*
 * Holds one page of events as Gson parses it and turns it into an EventResponseDataModel, and
 * crosses parcel boundaries through hand-written Parcelable code. toEventResponseDataModel expands
 * each event into one data model per occurrence, sorts them by start date and can drop those that
 * have already ended. writeToParcel and the parcel constructor share one layout, so they must
 * change together and keep the same field order.
 */
package com.lanmefen.widgetFramework.models.dto.events

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.models.dataModels.event.EventResponseDataModel
import java.util.Date

data class EventsResponseDto(
    @SerializedName("eventList") val eventList: List<EventDto>? = null,
    @SerializedName("lastPage") val lastPage: Boolean? = null,
    @SerializedName("number") val number: Int? = null,
    @SerializedName("numberOfElements") val numberOfElements: Int? = null,
    @SerializedName("size") val size: Int? = null,
    @SerializedName("totalElements") val totalElements: Int? = null,
    @SerializedName("totalPages") val totalPages: Int? = null,
    @SerializedName("updatedTime") val updatedTime: String? = null
) : Parcelable {

    /**
     * filterPast defaults to true, so callers get only entries whose endDate is after now unless
     * they pass false.
     */
    fun toEventResponseDataModel(filterPast: Boolean = true): EventResponseDataModel {
        val flattened = mutableListOf<EventDataModel>()
        eventList?.forEach { event ->
            val occurrences = event.occurrences
            if (!occurrences.isNullOrEmpty()) {
                // Each occurrence becomes its own entry, tagged with its index; an event with
                // occurrences [a, b] yields two data models.
                occurrences.forEachIndexed { index, occ ->
                    flattened.add(event.toEventDataModel(occ, index))
                }
            } else {
                // An event with null or empty occurrences still appears once.
                flattened.add(event.toEventDataModel())
            }
        }
        // Events without a start date are sorted last
        val sorted = flattened.sortedBy { it.startDate?.time ?: Long.MAX_VALUE }
        // With filterPast false every entry passes; otherwise an entry that ends at or before the
        // current time is dropped.
        val filtered = sorted.filter { !filterPast || it.endDate.after(Date()) }
        // A null lastPage counts as the last page and a null totalElements as 0. totalElements
        // comes from the response, not from the filtered count.
        return EventResponseDataModel(
            filtered,
            lastPage != false,
            totalElements ?: 0
        )
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<EventDto>().createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        fun writeNullableInt(value: Int?) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(value)
            }
        }

        val events = eventList
        if (events == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the events so that the constructor knows how many to read back
            // through List(size).
            parcel.writeInt(events.size)
            for (event in events) {
                event.writeToParcel(parcel, flags)
            }
        }
        val last = lastPage
        if (last == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored as 1 or 0 after its presence flag, and read back as readInt() != 0.
            parcel.writeInt(if (last) 1 else 0)
        }
        writeNullableInt(number)
        writeNullableInt(numberOfElements)
        writeNullableInt(size)
        writeNullableInt(totalElements)
        writeNullableInt(totalPages)
        // updatedTime has no presence flag because writeString and readString carry null
        // themselves.
        parcel.writeString(updatedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventsResponseDto> {
            override fun createFromParcel(parcel: Parcel): EventsResponseDto {
                return EventsResponseDto(parcel)
            }

            override fun newArray(size: Int): Array<EventsResponseDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
