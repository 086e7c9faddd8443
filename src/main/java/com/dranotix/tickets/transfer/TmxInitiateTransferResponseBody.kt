/*
 * Holds a transfer response: URL, recipient, note and type, plus the polling key, transfer
 * reference, status, unprocessed order and polling rate. Gson fills it, and it travels between
 * Android components as a Parcelable. The nested recipient and unprocessed order use their own
 * parcel code, and enums are stored by name. Strings use writeString and readString, which carry
 * null themselves, so they need no flag.
 */
package com.dranotix.tickets.transfer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.transfer.inapp.polling.response.PollingTransferStatus
import com.dranotix.tickets.transfer.inapp.polling.response.UnprocessedOrder

/**
 * Gson matches JSON keys to property names unless SerializedName maps them, so transferReference
 * fills transferId and transferStatus fills pollingStatus.
 */
data class TmxInitiateTransferResponseBody (
        @SerializedName("transfer_url")
        val transferUrl: String? = null,
        var recipient: InitiateTransferPostBody.TransferRecipient? = null,
        var note: String? = null,
        var transferType: TransferRecipientType? = null,

        val pollingKey: String?,
        @SerializedName("transferReference")
        val transferId: String?,
        @SerializedName("transferStatus")
        val pollingStatus: PollingTransferStatus?,
        @SerializedName("unprocessedOrder")
        val unprocessedOrder: UnprocessedOrder?,
        val pollingRate: Long?
) : Parcelable {

    // Nullable values are preceded by a presence flag (0 = null) in the parcel
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else InitiateTransferPostBody.TransferRecipient.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else TransferRecipientType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else PollingTransferStatus.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else UnprocessedOrder.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readLong()
            ) {
    }

    /**
     * The write order here must match the read order in the private constructor. A field added in
     * only one place, or at a different position, makes every later value read from the wrong
     * place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transferUrl)
        recipient.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(note)
        transferType.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                // The constructor passes this name to valueOf, which throws if no constant has
                // that name.
                parcel.writeString(it.name)
            }
        }
        parcel.writeString(pollingKey)
        parcel.writeString(transferId)
        pollingStatus.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }
        unprocessedOrder.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // For example, a pollingRate of 5000 writes int 1 and then long 5000. A null rate writes
        // only int 0, and the reader returns null without reading a long.
        pollingRate.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
    }

    /**
     * Returns 0 because nothing in this class is written as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TmxInitiateTransferResponseBody> {
            override fun createFromParcel(parcel: Parcel): TmxInitiateTransferResponseBody {
                return TmxInitiateTransferResponseBody(parcel)
            }

            override fun newArray(size: Int): Array<TmxInitiateTransferResponseBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
