package com.dranotix.tickets.newarchitecture.assign.features.sender.network.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the assign and edit calls: the event, its tickets (the main one first, then dependants
 * with their edit status), the recipient when the tickets go to someone else, and SELF or OTHER.
 */
data class AssignRequest(
    @SerializedName("eventId") val eventId: String,
    @SerializedName("tickets") val tickets: List<Ticket>,
    @SerializedName("recipient") val recipient: Recipient? = null,
    @SerializedName("deliveryMethod") val deliveryMethod: String,
) {
    data class Ticket(
        @SerializedName("id") val id: String,
        @SerializedName("dependent") val dependent: Boolean,
        @SerializedName("status") val status: String? = null,
    )

    data class Recipient(
        @SerializedName("email") val email: String,
        @SerializedName("phone") val phone: String,
        @SerializedName("firstName") val firstName: String,
        @SerializedName("lastName") val lastName: String,
    )
}
