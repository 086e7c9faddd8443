/*
 * Holds the game-day switch and redirect URL of the client configuration. It is mapped from the
 * fetched response and parceled as an int flag followed by a string, read back in that same order.
 */
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

/**
 * Game-day part of the client configuration.
 */
class GameDay(
    val enabled: Boolean,
    val redirectURL: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 for enabled and 0 otherwise; createFromParcel takes any nonzero value as true.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(redirectURL)
    }

    class Creator : Parcelable.Creator<GameDay> {
        override fun createFromParcel(parcel: Parcel) = GameDay(parcel.readInt() != 0, parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<GameDay>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameDay> = Creator()

        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse) =
            GameDay(apigeeResponse.gameDayEnabled.toBoolean(), apigeeResponse.gameDayRedirectURL)
    }
}
