/*
 * Holds one game's scores, links, button flags and schedule as an immutable value that can serve
 * as a calendar event and be passed between Android components as a Parcelable. The secondary
 * Parcel constructor and writeToParcel must handle the fields in the same order and with the same
 * encoding, and CREATOR routes unparceling through that constructor. Nullable Ints and the
 * nullable Boolean are written as a 0/1 presence flag, followed by the value only when it is
 * present. The date-based members, isNextMatch, dayKey and analyticsDateFormatted, all derive from
 * startDate and have their own fallback when it is null.
 */
package com.evdera.sportsCore.data.dataModel.game

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.evdera.sportsCore.utils.extensions.displayDateWith
import com.lanmefen.widgetFoundation.extensions.getDayKey
import com.lanmefen.widgetFoundation.extensions.isTheSameDayLike
import com.lanmefen.widgetFoundation.extensions.toCalendar
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarEvent
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarEventCategory
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.UUID

/**
 * Because objectId defaults to a new random UUID, two instances built with otherwise identical
 * defaults differ in objectId and so are not equal under data-class equality.
 */
data class GameDataModel(
    val objectId: String = UUID.randomUUID().toString(),
    val id: String = "",

    val team1Logo: String = "",
    val team2Logo: String = "",

    val team1Name: String = "",
    val team2Name: String = "",

    val team1Score: Int? = null,
    val team2Score: Int? = null,

    val isFinal: Boolean = false,
    val isGameInProgress: Boolean = false,

    val previewUrl: String = "",
    val broadcast: String = "",
    val ticketsUrl: String = "",
    val parkingUrl: String = "",
    val premiumUrl: String = "",

    val startDate: Date? = null,
    val isHomeGame: Boolean = false,
    val isPostponed: Boolean = false,
    val scheduleDateTime: String = "",
    val dateTime: String = "",

    val resultOrTime: String = "",
    val opponentLogo: String = "",
    val opponentTeamNameString: String = "",
    val showBuyTicketsButton: Boolean = false,
    val showBuyParkingButton: Boolean = false,
    val showBuyPremiumButton: Boolean = false,
    val showTuneInButton: Boolean = false,
    val showPreviewButton: Boolean = false,
    val showStatsButton: Boolean = false,
    val isNbaInSeasonTournament: Boolean = false,
    @StringRes val matchStatsButtonTextRes: Int? = null,
    val matchStatsButtonAccessibilityId: String = "",
    val index: Int? = null,
    val homeTeamName: String = "",
    val visitTeamName: String = "",
    val extraPlayoffLabel: String = "",
    val extraPlayoffStatus: String = "",
    val competitionType: String = "",
    val stadiumName: String? = null,
    val stadiumCity: String? = null,
    val gameDetailsFormattedDateTime: String? = null,
    val isTBDGame: Boolean? = null,
) : CalendarEvent, Parcelable {

    // A game counts as next only while it is not final and startDate falls on today's day or
    // later. A non-final game that started earlier today passes through the same-day check even
    // though after(today) is false. A null startDate makes both checks false.
    fun isNextMatch(): Boolean {
        val today = Date()
        return (isFinal.not() && (startDate?.isTheSameDayLike(today) == true || startDate?.after(today) == true))
    }


    // Arguments are read positionally in primary-constructor order. Kotlin evaluates each `if
    // (readInt() == 0) null else readInt()` left to right, so the value is read only after a
    // nonzero flag, which matches how writeToParcel omits absent values. Only stadiumName,
    // stadiumCity and gameDetailsFormattedDateTime are read without `!!`, so those are the only
    // strings that may come back null. The final argument decodes the three-state isTBDGame.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date?,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) (parcel.readInt() != 0) else null
    )

    // Writes must mirror the constructor's reads exactly, so a new field has to be added at the
    // same position in both places, or every later field is read misaligned.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(id)
        parcel.writeString(team1Logo)
        parcel.writeString(team2Logo)
        parcel.writeString(team1Name)
        parcel.writeString(team2Name)
        if (team1Score == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(team1Score)
        }
        if (team2Score == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(team2Score)
        }
        parcel.writeInt(if (isFinal) 1 else 0)
        parcel.writeInt(if (isGameInProgress) 1 else 0)
        parcel.writeString(previewUrl)
        parcel.writeString(broadcast)
        parcel.writeString(ticketsUrl)
        parcel.writeString(parkingUrl)
        parcel.writeString(premiumUrl)
        // startDate goes through Java serialization; a null Date is written as well and reads back
        // as null through the `as Date?` cast.
        parcel.writeSerializable(startDate)
        parcel.writeInt(if (isHomeGame) 1 else 0)
        parcel.writeInt(if (isPostponed) 1 else 0)
        parcel.writeString(scheduleDateTime)
        parcel.writeString(dateTime)
        parcel.writeString(resultOrTime)
        parcel.writeString(opponentLogo)
        parcel.writeString(opponentTeamNameString)
        parcel.writeInt(if (showBuyTicketsButton) 1 else 0)
        parcel.writeInt(if (showBuyParkingButton) 1 else 0)
        parcel.writeInt(if (showBuyPremiumButton) 1 else 0)
        parcel.writeInt(if (showTuneInButton) 1 else 0)
        parcel.writeInt(if (showPreviewButton) 1 else 0)
        parcel.writeInt(if (showStatsButton) 1 else 0)
        parcel.writeInt(if (isNbaInSeasonTournament) 1 else 0)
        if (matchStatsButtonTextRes == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(matchStatsButtonTextRes!!)
        }
        parcel.writeString(matchStatsButtonAccessibilityId)
        if (index == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(index)
        }

        parcel.writeString(homeTeamName)
        parcel.writeString(visitTeamName)
        parcel.writeString(extraPlayoffLabel)
        parcel.writeString(extraPlayoffStatus)
        parcel.writeString(competitionType)
        parcel.writeString(stadiumName)
        parcel.writeString(stadiumCity)
        parcel.writeString(gameDetailsFormattedDateTime)
        // Encodes the three states as 0 for null, or 1 followed by 1 for true or 0 for false.
        if (isTBDGame == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTBDGame) 1 else 0)
        }
    }

    // Zero declares that the parceled content holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Produces text like "A vs B " and keeps the trailing space.
    val gameName get() = "$team1Name vs $team2Name "

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameDataModel> = object : Parcelable.Creator<GameDataModel> {
            override fun createFromParcel(parcel: Parcel): GameDataModel {
                return GameDataModel(parcel)
            }

            // Returns an array of the requested size filled with nulls, as the Creator contract
            // requires.
            override fun newArray(size: Int): Array<GameDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    // A null startDate yields a day key of 0 rather than null.
    override val dayKey: Long get() = startDate?.toCalendar()?.getDayKey() ?: 0

    // Formats startDate with ISO_INSTANT for analytics. It returns an empty string both when there
    // is no date and when displayDateWith returns null.
    val analyticsDateFormatted: String
        get() {
            val date = startDate ?: return ""
            return date.displayDateWith(DateTimeFormatter.ISO_INSTANT) ?: ""
        }

    // This model never reports any calendar categories.
    override val categories: List<CalendarEventCategory>
        get() = emptyList()
}
