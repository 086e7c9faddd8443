/*
 * Carries one event's display data and lets Android pass it between components as a Parcelable,
 * written by hand rather than generated. writeToParcel writes fields in a fixed order and
 * CREATOR.createFromParcel reads them back in that same order, so any added, removed or reordered
 * field must change both together. As a CalendarEvent it supplies a dayKey derived from startDate,
 * along with its categories.
 */
package com.lanmefen.widgetFramework.models.dataModels.event

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.lanmefen.widgetFoundation.extensions.getDayKey
import com.lanmefen.widgetFoundation.extensions.toCalendar
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarEvent
import java.util.Calendar
import java.util.Date
import java.util.UUID

data class EventDataModel(
    val internalId: String,
    val id: Int,
    val startDate: Date?,
    val endDate: Date,
    var dateTimeFormatted: String,
    val name: String,
    val imageUrl: String,
    val squareImageUrl: String,
    val tags: List<EventTagDataModel>,
    val description: String,
    val ticketsUrl: String,
    val parkingUrl: String,
    val premiumUrl: String,
    val webUrl: String?,
    val monthLabel: String,
    override val categories: List<EventCategoryDataModel>,
    val featureType: Int,
    val metaData1: String,
    val metaData2: String,
    val metaData3: String,
    val isTbd: Boolean = false
) : Parcelable, CalendarEvent {

    companion object CREATOR : Parcelable.Creator<EventDataModel> {
        override fun createFromParcel(parcel: Parcel): EventDataModel {
            // Each read mirrors a write in writeToParcel; tags and categories arrive as a count
            // followed by that many elements, and only startDate and webUrl may come back null.
            return EventDataModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { EventTagDataModel.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                List(parcel.readInt()) { parcelableCreator<EventCategoryDataModel>().createFromParcel(parcel) },
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        /**
         * The returned array holds only nulls, sized as requested.
         */
        override fun newArray(size: Int): Array<EventDataModel?> {
            return arrayOfNulls(size)
        }
    }

    // Placeholder event filled with test values
    constructor() : this(
        UUID.randomUUID().toString(),
        UUID.randomUUID().hashCode(),
        Calendar.getInstance().time,
        Calendar.getInstance().time,
        "",
        "test name",
        "test url",
        "",
        listOf(),
        "",
        "test tickets",
        "test parking",
        "test parking",
        "",
        "",
        listOf(),
        0,
        "",
        "",
        "",
        false
    )


    override val dayKey: Long
        get() {
            // An event with no startDate gets dayKey 0 instead of a calendar day.
            return startDate?.toCalendar()?.getDayKey() ?: 0
        }

    fun eventsAccessibilityId(): String {
        // Strips every whitespace character, so a name of "Summer Fest 2" gives
        // "events_SummerFest2".
        return "events_" + this.name.replace("\\s".toRegex(), "")
    }

    /**
     * Returning 0 declares that no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(internalId)
        dest.writeInt(id)
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
        dest.writeString(dateTimeFormatted)
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeString(squareImageUrl)
        // The size goes first so createFromParcel knows how many tag records to read.
        dest.writeInt(tags.size)
        tags.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(description)
        dest.writeString(ticketsUrl)
        dest.writeString(parkingUrl)
        dest.writeString(premiumUrl)
        // webUrl is the one nullable string field; writeString accepts null and readString returns
        // it as null.
        dest.writeString(webUrl)
        dest.writeString(monthLabel)
        dest.writeInt(categories.size)
        // Categories are written like tags, as a count and then each element through its own
        // writeToParcel.
        categories.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(featureType)
        dest.writeString(metaData1)
        dest.writeString(metaData2)
        dest.writeString(metaData3)
        // Booleans travel as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (isTbd) 1 else 0)
    }
}
