package com.dranotix.tickets.transfer

import android.os.Parcel
import android.os.Parcelable

/**
 * The body of a transfer request: its recipient and the product items sent with the tickets.
 */
class InitiateTransferPostBody {

    data class TransferRecipient(
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val phone: String?,
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(firstName)
            dest.writeString(lastName)
            dest.writeString(email)
            dest.writeString(phone)
        }

        companion object CREATOR : Parcelable.Creator<TransferRecipient> {
            override fun createFromParcel(parcel: Parcel) =
                TransferRecipient(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<TransferRecipient?> = arrayOfNulls(size)
        }
    }

    data class ProductItem(val ticketId: String, val productId: String, val variantSKU: String)
}
