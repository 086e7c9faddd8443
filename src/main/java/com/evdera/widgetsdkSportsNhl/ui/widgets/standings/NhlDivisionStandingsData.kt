/*
 * Holds one division's name and its ordered team rows as ready-to-show strings and flags, and lets
 * them travel through Android Parcels. writeToParcel writes the division name, then the team
 * count, then each team's fields in a fixed order. CREATOR reads them back in that same order, so
 * the read and write sequences must change together.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.standings

import android.os.Parcel
import android.os.Parcelable

data class NhlDivisionStandingsData(
    val divisionName: String,
    val teams: List<Team>
) : Parcelable {
    data class Team(
        val order: String,
        val logo: String,
        val name: String,
        val gp: String,
        val w: String,
        val l: String,
        val ot: String,
        val pts: String,
        val highlightedRow: Boolean,
        val highlightedTeam: Boolean,
        val showSeparator: Boolean
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Team> {
            /**
             * Reads must follow writeToParcel's field order exactly. Each readString is asserted
             * non-null with !!, so a null string in the parcel throws here. The three flags come
             * back from ints, where any nonzero value counts as true.
             */
            override fun createFromParcel(parcel: Parcel) = Team(
                order = parcel.readString()!!,
                logo = parcel.readString()!!,
                name = parcel.readString()!!,
                gp = parcel.readString()!!,
                w = parcel.readString()!!,
                l = parcel.readString()!!,
                ot = parcel.readString()!!,
                pts = parcel.readString()!!,
                highlightedRow = parcel.readInt() != 0,
                highlightedTeam = parcel.readInt() != 0,
                showSeparator = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Team?> = arrayOfNulls(size)
        }


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(order)
            writeString(logo)
            writeString(name)
            writeString(gp)
            writeString(w)
            writeString(l)
            writeString(ot)
            writeString(pts)
            // Booleans are stored as 1 or 0, matching the readInt() != 0 checks in
            // createFromParcel.
            writeInt(if (highlightedRow) 1 else 0)
            writeInt(if (highlightedTeam) 1 else 0)
            writeInt(if (showSeparator) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<NhlDivisionStandingsData> {
        override fun createFromParcel(parcel: Parcel): NhlDivisionStandingsData {
            val divisionName = parcel.readString()!!
            val teamsSize = parcel.readInt()
            // The count written ahead of the teams says how many Team records to read. For
            // example, a count of 3 reads three consecutive teams from the current parcel
            // position.
            val teams = List(teamsSize) { Team.createFromParcel(parcel) }
            return NhlDivisionStandingsData(divisionName, teams)
        }

        override fun newArray(size: Int): Array<NhlDivisionStandingsData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(divisionName)
        // The size must come before the teams, because createFromParcel needs it to know how many
        // Team records follow.
        writeInt(teams.size)
        teams.forEach() {
            it.writeToParcel(parcel, flags)
        }
    }
}
