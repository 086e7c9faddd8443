/*
 * Holds the display data for one game row and makes it Parcelable by hand. writeToParcel writes
 * the fields in a fixed order, and the private parcel constructor reads them back in that same
 * order, so the two must be changed together. Enums travel by name, buttons as a count followed by
 * each item, the nested game through its own CREATOR, and the optional label IDs behind a presence
 * flag.
 */
package com.evdera.sportsCore.data.dataModel.game

import android.os.Parcel
import android.os.Parcelable
import com.evdera.sportsCore.data.enums.GameStatus
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButton
import com.evdera.sportsCore.utils.designSystem.components.game.GameRowMode
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

data class LiveGameDataModel(
    val gameId: String? = null,
    val timeRemaining: Pair<String, String> = Pair("", ""),
    val dateTime: String? = null,
    val team1Score: String? = null,
    val team2Score: String? = null,
    val team1LogoUrl: String? = null,
    val team2LogoUrl: String? = null,
    val isHomeGame: Boolean = true,
    val gameStatus: GameStatus = GameStatus.NotStarted,
    val sponsor: MenuItem? = null,
    val broadcast: String = "",
    val gameTimeStatus: String = "",
    val statusLabel: String = "",
    val dayKey: Long = 0,
    val buttons: List<VstScheduleButton> = emptyList(),
    val game: GameDataModel = GameDataModel(),
    val playoffsExtraLabel: String = "",
    val mode: GameRowMode = GameRowMode.Upcoming,
    // resource IDs (optional)
    val buttonLabelsRes: List<Int>? = null,
    val gameSymbol: String? = "vs"

) : Parcelable
{
    // Every read must match the position of its write; one read out of order shifts all later
    // fields. The non-null reads and valueOf calls throw unless the parcel came from
    // writeToParcel. The Pair cast is unchecked because readSerializable returns Serializable.
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readSerializable() as Pair<String,String>,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        GameStatus.valueOf(parcel.readString()!!),  // safe because we write name
        parcel.readParcelable(LiveGameDataModel::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        mutableListOf<VstScheduleButton>().apply {
            // The count was written before the buttons, so a count of 0 gives an empty list.
            val size = parcel.readInt()
            repeat(size) {
                // recreate using Creator
                add(VstScheduleButton.CREATOR.createFromParcel(parcel))
            }
        },
        GameDataModel.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        GameRowMode.valueOf(parcel.readString()!!),
        buttonLabelsRes = if (parcel.readInt() != 0) {
            // This is reached only when the presence flag was 1; for example, [5, 7] arrives as 1,
            // 2, 5, 7.
            val count = parcel.readInt()
            ArrayList<Int>(count).apply {
                repeat(count) { add(parcel.readInt()) }
            }
        } else null,
        gameSymbol = parcel.readString(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gameId)
        dest.writeSerializable(timeRemaining)
        dest.writeString(dateTime)
        dest.writeString(team1Score)
        dest.writeString(team2Score)
        dest.writeString(team1LogoUrl)
        dest.writeString(team2LogoUrl)
        // A Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isHomeGame) 1 else 0)
        dest.writeString(gameStatus.name)           // by enum name
        dest.writeParcelable(sponsor, flags)
        dest.writeString(broadcast)
        dest.writeString(gameTimeStatus)
        dest.writeString(statusLabel)
        dest.writeLong(dayKey)
        dest.writeInt(buttons.size)
        buttons.forEach { btn ->
            btn.writeToParcel(dest, flags)
        }
        game.writeToParcel(dest, flags)
        dest.writeString(playoffsExtraLabel)
        dest.writeString(mode.name)
        // presence flag, then size and the IDs
        if (buttonLabelsRes == null) {
            // Writing 0 restores null, while an empty list writes 1, 0, so null and empty stay
            // distinct.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(buttonLabelsRes.size)
            for (id in buttonLabelsRes) dest.writeInt(id)
        }
        // A null gameSymbol reads back as null, not as the "vs" default.
        dest.writeString(gameSymbol)
    }

    class Creator : Parcelable.Creator<LiveGameDataModel> {
        override fun createFromParcel(parcel: Parcel): LiveGameDataModel =
            LiveGameDataModel(parcel)

        override fun newArray(size: Int): Array<LiveGameDataModel?> =
            arrayOfNulls(size)
    }

    // @JvmField exposes CREATOR as a static field, which is where Parcelable lookup expects to
    // find it.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveGameDataModel> = Creator()
    }

}
