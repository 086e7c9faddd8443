/*
 * Mirrors the postings JSON by field name through Gson's SerializedName; every field is nullable
 * with a null default, so absent keys leave nulls.
 */
package com.dranotix.tickets.resale

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Resale postings (listings) of the member's tickets, as the server sends them.
 */
data class TmxPostingDetailsResponseBody(
    @SerializedName("postings")
    val postings: List<TmxPostingItem>? = null
) : Serializable {

    /**
     * Each nested class is Serializable too, as a Serializable parent needs for its list to
     * serialize.
     */
    data class TmxPostingItem(
        @SerializedName("posting_id")
        val postingId: String? = null,
        @SerializedName("add_datetime")
        val addDatetime: String? = null,
        @SerializedName("ticket_price")
        val ticketPrice: Price? = null,
        @SerializedName("buyer_price")
        val buyerPrice: Price? = null,
        @SerializedName("payout_price")
        val payoutPrice: Price? = null
    ) : Serializable {

        /**
         * The amount stays the server's string and is never parsed into a number; show it together
         * with its currency.
         */
        data class Price(
            @SerializedName("amount")
            val amount: String? = null,
            @SerializedName("currency")
            val currency: String? = null
        ) : Serializable
    }
}
