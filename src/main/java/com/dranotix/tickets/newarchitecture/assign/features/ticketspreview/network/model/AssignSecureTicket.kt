package com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The assign block of a secure ticket: who it was assigned to (recipient), who assigned it
 * (sender), its status (available, pending, accepted, scanned) and whether it goes to a dependant.
 * Serializable because tickets travel in intents and files.
 */
data class AssignSecureTicket(
    @SerializedName("id") val id: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("recipient") val recipient: Recipient?,
    @SerializedName("sender") val sender: Sender?,
    @SerializedName("dependant") val dependant: Boolean,
    @SerializedName("assignType") val assignType: String?,
    @SerializedName("isSender") val isSender: Boolean
) : Serializable {

    data class Recipient(
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("phone") val phone: String?
    ) : Serializable
}
