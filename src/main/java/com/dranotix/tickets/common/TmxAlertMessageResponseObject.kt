/*
 * Parses an alert message's JSON (title, body, trigger metadata and a list of actions) into these
 * data classes with Gson, while the kotlinx.serialization annotations let the same classes be
 * decoded by that library too.
 */
package com.dranotix.tickets.common

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.util.Log
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TmxAlertMessageResponseObject(
    var title: String? = null,
    var body: String? = null,
    var meta: Meta? = null,
    var actions: MutableList<Action> = arrayListOf()
) {
    @Serializable
    internal data class Meta(
        @SerialName("trigger_point") @SerializedName("trigger_point") var triggerPoint: String? = null
    )

    /**
     * Both annotations map the JSON keys "title" and "type" to these properties under either Gson
     * or kotlinx.serialization.
     */
    @Serializable
    internal data class Action(
        @SerialName("title") @SerializedName("title") var actionTitle: String? = null,
        @SerialName("type") @SerializedName("type") var actionType: String? = null
    )

    companion object {
        private const val TAG = "TmxAlertMessageResponseObject"

        /**
         * Builds a new default Gson on each call; only JsonSyntaxException is caught, so other
         * Gson exceptions reach the caller.
         */
        fun fromJson(response: String): TmxAlertMessageResponseObject? {
            val gsonBuilder = GsonBuilder()
            val gson = gsonBuilder.create()
            return try {
                gson.fromJson(response, TmxAlertMessageResponseObject::class.java)
            } catch (e: JsonSyntaxException) {
                // Malformed JSON yields an empty object instead of failing
                Log.e(TAG, "fromJson: " + e.message)
                TmxAlertMessageResponseObject()
            }
        }
    }
}
