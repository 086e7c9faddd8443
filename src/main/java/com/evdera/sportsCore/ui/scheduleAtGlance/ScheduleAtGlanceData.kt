/*
 * Carries a list of games plus the index of the next game across Android components as a Parcel.
 * writeToParcel writes the game count, each game in its own parcel form, then the index, and
 * CREATOR reads them back in that same order, so the two sides must change together.
 */
package com.evdera.sportsCore.ui.scheduleAtGlance

import android.os.Parcel
import android.os.Parcelable

import com.evdera.sportsCore.data.dataModel.game.GameDataModel

data class ScheduleAtGlanceData(
    val games: List<GameDataModel>, val nextGameIndex: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleAtGlanceData> =
            object : Parcelable.Creator<ScheduleAtGlanceData> {
                override fun createFromParcel(parcel: Parcel): ScheduleAtGlanceData {
                    val games = mutableListOf<GameDataModel>()
                    // The leading count says how many games follow; an empty list writes 0 and
                    // reads back as an empty list.
                    val size = parcel.readInt()
                    repeat(size) { games.add(GameDataModel.CREATOR.createFromParcel(parcel)) }

                    // The index is read only after every game, matching the write order.
                    return ScheduleAtGlanceData(games, parcel.readInt())
                }

                override fun newArray(size: Int): Array<ScheduleAtGlanceData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(games.size)
        games.forEach { game ->
            game.writeToParcel(dest, flags)
        }
        dest.writeInt(nextGameIndex)
    }
}
