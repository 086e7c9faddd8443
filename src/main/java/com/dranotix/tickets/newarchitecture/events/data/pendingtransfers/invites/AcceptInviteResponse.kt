/*
 * Parses an accept-invite reply body with Gson into a polling key and a polling rate, and logs and
 * returns null when parsing throws.
 */
package com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.util.Log

data class AcceptInviteResponse(
    @SerializedName("polling_key") val pollingKey: String? = null,
    @SerializedName("polling_rate") var pollingRate: Long = 5000L
) {

    companion object {
        private const val TAG = "AcceptInviteResponse"

        fun fromJson(response: String?): AcceptInviteResponse? {
            return try {
                GsonBuilder().create().fromJson(response, AcceptInviteResponse::class.java)
            } catch (error : RuntimeException) {
                Log.e(TAG, "Error parsing JSON: " + error.message)
                null
            }
        }
    }
}
