/*
 * Maps a Gson-annotated, parcelable event payload into EventDataModel values for display. There
 * are two mappings: one builds a single model from the event and its first occurrence, and the
 * other builds a model for one given occurrence with its own dates, links and TBD flag. Both parse
 * date strings with a timestamp pattern and then a date-only pattern. Both format dates with the
 * configured timezone. Missing strings become empty, a missing featureType becomes 0, and a
 * missing end date becomes the current time.
 */
package com.lanmefen.widgetFramework.models.dto.events

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFoundation.extensions.configTimezoneOrDefault
import com.lanmefen.widgetFoundation.extensions.displayDateWith
import com.lanmefen.widgetFoundation.extensions.toDate
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import kotlinx.parcelize.Parcelize
import java.util.Date
import java.util.Random

/**
 * Every field is nullable, so each mapping method supplies its own fallback for absent JSON keys.
 */
@Parcelize
class EventDto constructor(
    @SerializedName("categories")
    val categories: List<EventCategoryDto>? = null,
    @SerializedName("eventDescriptionHTML")
    val eventDescriptionHTML: String? = null,
    @SerializedName("eventEndDate")
    val eventEndDate: String? = null,
    @SerializedName("eventId")
    val eventId: Int? = null,
    @SerializedName("eventImage1")
    val eventImage1: String? = null,
    @SerializedName("eventImage2")
    val eventImage2: String? = null,
    @SerializedName("eventShortDescription")
    val eventShortDescription: String? = null,
    @SerializedName("eventStartDate")
    val eventStartDate: String? = null,
    @SerializedName("eventTitle")
    val eventTitle: String? = null,
    @SerializedName("occurrences")
    val occurrences: List<OccurrenceDto>? = null,
    @SerializedName("venue")
    val venue: VenueDto? = null,
    @SerializedName("webUrl")
    val webUrl: String? = null,
    @SerializedName("tags")
    val tags: List<EventTagDto>? = null,
    @SerializedName("featureType")
    val featureType: Int? = null,
    @SerializedName("metaData1")
    val metaData1: String? = null,
    @SerializedName("metaData2")
    val metaData2: String? = null,
    @SerializedName("metaData3")
    val metaData3: String? = null
) : Parcelable {

    // Tries the full timestamp format first, then a date-only format.
    private val startDate: Date?
        get() = eventStartDate?.toDate("yyyy-MM-d HH:mm:ss.S")
            ?: eventStartDate?.toDate("yyyy-MM-d")

    /**
     * This stays null when the string is missing or neither pattern parses, and toEventDataModel
     * substitutes the current time.
     */
    private val endDate: Date?
        get() = eventEndDate?.toDate("yyyy-MM-d HH:mm:ss.S")
            ?: eventEndDate?.toDate("yyyy-MM-d")

    /**
     * This is null when occurrences is null or empty, and later occurrences are ignored.
     */
    private val ticketsUrl: String?
        get() = occurrences?.firstOrNull()?.ticketURL

    /**
     * Builds one summary model in which internalId is just the id as text, for example eventId 42
     * gives "42". The description uses the HTML text, or the short description when the HTML is
     * blank, and becomes empty when the HTML is null.
     */
    fun toEventDataModel(): EventDataModel {
        // The TBD flag, parking URL and premium URL all come from this first occurrence, or are
        // false or empty without one.
        val occurrenceDataModel = occurrences?.firstOrNull()

        // Comparing with true treats a null flag as not TBD.
        val startTimeTBD = occurrenceDataModel?.startTimeTBD == true
        // A new random value is drawn on every call and may be negative, so repeated calls on the
        // same id-less DTO give different ids.
        val postId = eventId ?: Random().nextInt()

        return EventDataModel(
            internalId = postId.toString(),
            id = postId,
            startDate = startDate,
            endDate = endDate ?: Date(),
            dateTimeFormatted = if (startTimeTBD) {
                // When the time is TBD, the occurrence's own text is shown even if a start date
                // parsed.
                occurrenceDataModel?.dynamicTbdDatetime.orEmpty()
            } else {
                // An unparseable or missing start date yields an empty string here and an empty
                // month label below.
                startDate?.displayDateWith(
                    pattern = "MMMM dd, yyyy @ h:mm a",
                    timezone = configTimezoneOrDefault
                ).orEmpty()
            },
            imageUrl = eventImage1.orEmpty(),
            squareImageUrl = eventImage2.orEmpty(),
            name = eventTitle?.trim().orEmpty(),
            tags = tags?.map { it.toEventTagDataModel() }.orEmpty(),
            description = eventDescriptionHTML?.ifBlank { eventShortDescription }.orEmpty(),
            ticketsUrl = ticketsUrl.orEmpty(),
            parkingUrl = occurrenceDataModel?.parkingUrl.orEmpty(),
            premiumUrl = occurrenceDataModel?.premiumUrl.orEmpty(),
            webUrl = webUrl,
            monthLabel = startDate?.displayDateWith(
                pattern = "MMMM yyyy",
                timezone = configTimezoneOrDefault
            )?.uppercase().orEmpty(),
            categories = categories?.map { it.toEventCategory() }.orEmpty(),
            featureType = featureType ?: 0,
            metaData1 = metaData1.orEmpty(),
            metaData2 = metaData2.orEmpty(),
            metaData3 = metaData3.orEmpty(),
            isTbd = startTimeTBD,
        )
    }

    /**
     * The index is only used for internalId, so eventId 42 with index 3 gives id 42 and internalId
     * "42_3". All other event-level fields are shared by every occurrence mapped this way.
     */
    fun toEventDataModel(occurrence: OccurrenceDto, index: Int): EventDataModel {
        // This local shadows the first-occurrence property and reads the occurrence's own start
        // string.
        val startDate = occurrence
            .eventStartDate?.toDate("yyyy-MM-d HH:mm:ss.S")
            ?: occurrence.eventStartDate?.toDate("yyyy-MM-d")
        // The end date comes from the occurrence's eventStopDate and falls back to the current
        // time below.
        val endDate = occurrence
            .eventStopDate?.toDate("yyyy-MM-d HH:mm:ss.S")
            ?: occurrence.eventStopDate?.toDate("yyyy-MM-d")

        // A missing eventId falls back to a random postId; the index suffix separates the
        // occurrence ids.
        val postId = eventId ?: Random().nextInt()
        // A null flag counts as not TBD.
        val startTimeTBD = occurrence.startTimeTBD == true

        // Unlike the first-occurrence mapping, this one does not trim the title.
        return EventDataModel(
            internalId = "${postId}_${index}",
            id = postId,
            startDate = startDate,
            endDate = endDate ?: Date(),
            dateTimeFormatted = if (startTimeTBD) {
                // This is empty when the occurrence has no TBD text.
                occurrence.dynamicTbdDatetime.orEmpty()
            } else {
                // This uses the abbreviated month pattern, and the month label below is the full
                // month name without a year and without uppercasing.
                startDate?.displayDateWith(
                    pattern = "MMM dd, yyyy @ h:mm a",
                    timezone = configTimezoneOrDefault
                ).orEmpty()
            },
            imageUrl = eventImage1.orEmpty(),
            squareImageUrl = eventImage2.orEmpty(),
            name = eventTitle.orEmpty(),
            tags = tags?.map { it.toEventTagDataModel() }.orEmpty(),
            description = eventDescriptionHTML?.ifBlank { eventShortDescription }.orEmpty(),
            ticketsUrl = occurrence.ticketURL.orEmpty(),
            parkingUrl = occurrence.parkingUrl.orEmpty(),
            premiumUrl = occurrence.premiumUrl.orEmpty(),
            webUrl = webUrl,
            monthLabel = startDate?.displayDateWith(
                pattern = "MMMM",
                timezone = configTimezoneOrDefault
            ).orEmpty(),
            categories = categories?.map { it.toEventCategory() }.orEmpty(),
            featureType = featureType ?: 0,
            metaData1 = metaData1.orEmpty(),
            metaData2 = metaData2.orEmpty(),
            metaData3 = metaData3.orEmpty(),
            isTbd = startTimeTBD,
        )
    }
}
