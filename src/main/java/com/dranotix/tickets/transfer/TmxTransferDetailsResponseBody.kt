/*
 * Gson model of the server's transfer list, where each item carries an id, a status, a recipient
 * and its seats. Every field is nullable, so a key the server leaves out comes back as null. All
 * the classes are Serializable, so the whole body can be kept or passed on as one object.
 */
package com.dranotix.tickets.transfer

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Transfers of the member's tickets, as the server sends them.
 */
data class TmxTransferDetailsResponseBody(
    @SerializedName("transfers")
    val transfers: List<TmxTransferDetailItem>? = null
) : Serializable {

    /**
     * One transfer; status stays the server's raw string and is not mapped to an enum.
     */
    data class TmxTransferDetailItem(
        @SerializedName("transfer_id")
        val transferId: String? = null,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("recipient")
        val recipient: Recipient? = null,
        @SerializedName("tickets")
        val tickets: List<Ticket>? = null
    ) : Serializable {

        /** A seat of the transfer. */
        data class Ticket(
            @SerializedName("seat_label")
            val seatLabel: String? = null,
            @SerializedName("section_label")
            val sectionLabel: String? = null,
            @SerializedName("row_label")
            val rowLabel: String? = null
        ) : Serializable

        /**
         * Any of the recipient's names or email can be null, so code that shows a recipient must
         * handle one with none of them.
         */
        data class Recipient(
            @SerializedName("first_name")
            val mFirstName: String? = null,
            @SerializedName("last_name")
            val mLastName: String? = null,
            @SerializedName("email")
            val mEmail: String? = null
        ) : Serializable
    }
}
