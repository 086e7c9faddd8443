/*
 * Holds one game's schedule, club and score data parsed by Gson, and moves it between Android
 * components as a Parcelable. writeToParcel writes all fourteen fields in declaration order, and
 * createFromParcel must read them back in exactly that order because the parcel stores no field
 * names. The nested objects and the Boolean are preceded by an int flag: 0 means null and 1 means
 * a value follows. Strings are written directly, and Parcel's own writeString and readString
 * handle null for them.
 */
package com.evdera.sportsCore.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * bgImage has no SerializedName, so Gson matches it by its property name; liveScore is the only
 * var, so it can be replaced on an existing instance.
 */
data class GameScoreDto(
    val bgImage: String? = null,
    @SerializedName("broadcastPartners")
    val broadcastPartners: String? = null,
    @SerializedName("gameDateTime")
    val gameDateTime: String? = null,
    @SerializedName("gameId")
    val gameId: String? = null,
    @SerializedName("homeAwayGame")
    val homeAwayGame: String? = null,
    @SerializedName("homeClub")
    val homeClub: ClubDto? = null,
    @SerializedName("listenLive")
    val listenLive: String? = null,
    @SerializedName("liveScore")
    var liveScore: LiveScoreDto? = null,
    @SerializedName("matchCenterUrl")
    val matchCenterUrl: String? = null,
    @SerializedName("messageQueueTopicPath")
    val messageQueueTopicPath: String? = null,
    @SerializedName("stadiumInfo")
    val stadiumInfo: String? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("ticketMasterUrl")
    val ticketMasterUrl: String? = null,
    @SerializedName("visitClub")
    val visitClub: ClubDto? = null
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgImage)
        parcel.writeString(broadcastPartners)
        parcel.writeString(gameDateTime)
        parcel.writeString(gameId)
        parcel.writeString(homeAwayGame)
        if (homeClub == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            homeClub.writeToParcel(parcel, flags)
        }
        parcel.writeString(listenLive)
        if (liveScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // liveScore is a var, so the compiler cannot smart-cast it after the null check, hence
            // the safe call here.
            liveScore?.writeToParcel(parcel, flags)
        }
        parcel.writeString(matchCenterUrl)
        parcel.writeString(messageQueueTopicPath)
        parcel.writeString(stadiumInfo)
        // A non-null success takes two ints, the flag 1 and then 1 for true or 0 for false; for
        // example false becomes 1,0, and null becomes a single 0.
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
        parcel.writeString(ticketMasterUrl)
        if (visitClub == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            visitClub.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameScoreDto> {
        override fun createFromParcel(parcel: Parcel): GameScoreDto {
            // Kotlin evaluates these arguments left to right, so each readInt() == 0 check
            // consumes a presence flag just before its nested read, and reordering any argument
            // would shift every later value.
            return GameScoreDto(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ClubDto.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else LiveScoreDto.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else ClubDto.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GameScoreDto?> {
            return arrayOfNulls(size)
        }
    }
}
