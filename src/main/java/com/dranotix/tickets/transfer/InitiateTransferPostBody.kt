/*
 * Holds the transfer request's fields as nullable values; only the recipient is Parcelable, with a
 * parcel format written by hand.
 */
package com.dranotix.tickets.transfer

import android.os.Parcel
import android.os.Parcelable

/**
 * The body of a transfer request: the event and order, the seats or tickets sent, the product items
 * sent with them, a note and the recipient.
 */
data class InitiateTransferPostBody(
    val eventId: String?,
    val orderToken: String?,
    val orderId: String?,
    val seatIds: List<String>?,
    val ticketIds: List<String>?,
    val useEventId: Boolean?,
    val products: List<ProductItem>?,
    val notes: String?,
    val recipient: TransferRecipient?,
) {

    data class TransferRecipient(
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val phone: String?,
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * The four strings are written in this order and createFromParcel reads them back in the
         * same order; changing one side alone mixes up the fields.
         */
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

    /**
     * Unlike the rest of the body, a product item's three ids are non-null.
     */
    data class ProductItem(val ticketId: String, val productId: String, val variantSKU: String)
}
