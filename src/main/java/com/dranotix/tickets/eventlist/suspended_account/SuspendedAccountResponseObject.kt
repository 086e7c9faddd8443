package com.dranotix.tickets.eventlist.suspended_account

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * The body of a suspended-account (403) answer: where the member can get support.
 */
data class SuspendedAccountResponseObject(
    val supportPhone: String? = null,
    val supportEmail: String? = null
) {
    companion object {
        /**
         * Null when the message is missing or isn't such a body.
         */
        fun fromJson(json: String?): SuspendedAccountResponseObject? = try {
            json?.let { Gson().fromJson(it, SuspendedAccountResponseObject::class.java) }
        } catch (e: JsonParseException) {
            null
        }
    }
}
