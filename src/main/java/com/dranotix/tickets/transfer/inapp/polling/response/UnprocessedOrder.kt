package com.dranotix.tickets.transfer.inapp.polling.response

import android.os.Parcel
import android.os.Parcelable

/** An order of a transfer that the server hasn't processed yet, with its reason. */
data class UnprocessedOrder(
    val orderId: String?,
    val reason: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeString(reason)
    }

    companion object CREATOR : Parcelable.Creator<UnprocessedOrder> {
        override fun createFromParcel(parcel: Parcel) = UnprocessedOrder(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<UnprocessedOrder?> = arrayOfNulls(size)
    }
}
