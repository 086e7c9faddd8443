package com.dranotix.tickets.event_tickets

import android.content.res.Resources

import androidx.annotation.StringRes

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.R
import com.dranotix.tickets.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class TmxEventTicketsResponseBody {
    companion object {
        private val TAG = TmxEventTicketsResponseBody::class.java.name
        /**
         * Malformed JSON is logged and returns null; null or empty input also yields null, so
         * callers must always null-check.
         */
        fun fromJson(response: String?): TmxEventTicketsResponseBody? {
            return try {
                GsonBuilder().create()
                    .fromJson(response, TmxEventTicketsResponseBody::class.java)
            } catch (e: RuntimeException) {
                Log.e(TAG, "Error parsing JSON: " + e.message)
                null
            }
        }
    }

    data class ResponseBody(
        @SerializedName("status_code")
        var statusCode: Int = 0,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("errors")
        var errors: List<PrefetchError>? = null
    ) : Serializable {
        companion object {
            /**
             * Kept fixed so serialized instances stay readable; changing it breaks deserializing
             * copies written earlier.
             */
            private const val serialVersionUID = 954058649675642395L
        }
    }

    data class Price(
        @SerializedName("currency")
        var currency: String? = null,
        @SerializedName("amount")
        var amount: String? = null,
        @SerializedName("amountInCents")
        var amountInCents: Int = 0
    ) : Serializable {
        fun toJSON(): JSONObject {
            val jObj = JSONObject()
            try {
                // org.json drops a key when put with null, so a missing amount or currency is
                // omitted rather than written as null.
                jObj.put("amount", amount)
                jObj.put("currency", currency)
                // Always written; 0 when absent from the parsed JSON.
                jObj.put("amountInCents", amountInCents)
            } catch (e: JSONException) {
                Log.e(TAG, "JSON Error exporting Price to JSON " + e.message)
            }
            return jObj

        }

        companion object {
            private const val serialVersionUID = 5600796456422503742L
        }
    }

    data class SeatAttributes(
        @SerializedName("label")
        private val labelString: String? = null,
        @SerializedName("value")
        var value: String? = null,
        @SerializedName("type")
        var type: String? = null
    ) : Serializable {
        val label: Label?
            get() {
                // A missing label yields null, not Unspecified, so callers can tell "no label"
                // apart from an unknown one.
                labelString ?: return null
                // Matching is exact and case-sensitive; any other string is kept verbatim in
                // Unspecified rather than dropped.
                return when (labelString) {
                    "ENTRANCE" -> Label.Entrance
                    "INFORMATION" -> Label.Information
                    "SEAT_MESSAGE" -> Label.SeatMessage
                    "ATTENDEE" -> Label.Attendee
                    "LEAD_BOOKER" -> Label.LeadBooker
                    "ROW_MESSAGE" -> Label.RowMessage
                    else -> Label.Unspecified(labelString)
                }
            }

        companion object {
            private const val serialVersionUID = 1677909676110849939L
        }

        sealed class Label {
            data class Unspecified(val text: String) : Label()

            sealed class Specified(@StringRes val stringRes: Int) : Label()

            object Entrance : Specified(R.string.tickets_event_ticket_seat_attribute_label_entrance)
            object Information :
                Specified(R.string.tickets_event_ticket_seat_attribute_label_information)

            object SeatMessage :
                Specified(R.string.tickets_event_ticket_seat_attribute_label_seat_message)

            object Attendee :
                Specified(R.string.tickets_event_ticket_seat_attribute_label_attendee)

            object LeadBooker :
                Specified(R.string.tickets_event_ticket_seat_attribute_label_lead_booker)

            object RowMessage :
                Specified(R.string.tickets_event_ticket_seat_attribute_label_row_message)

            /**
             * Known labels are localized through resources, while Unspecified shows the server
             * text as received.
             */
            fun toText(resources: Resources): String = when (this) {
                is Unspecified -> text
                is Specified -> resources.getString(stringRes)
            }
        }
    }

    data class TicketAction(@SerializedName("type")
    var type: String? = null,
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("button_label")
        var buttonLabel: String? = null
    ) : Serializable {
        companion object {
            private const val serialVersionUID = -5096201854976989216L
        }
    }
}
