package com.dranotix.tickets.event_tickets

import android.content.res.Resources
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.R
import com.dranotix.tickets.util.Log
import java.io.Serializable

class TmxEventTicketsResponseBody() {

    companion object {
        // Returns null when the response cannot be parsed.
        fun fromJson(response: String?): TmxEventTicketsResponseBody? {
            return try {
                val gson: Gson = GsonBuilder().create()
                // A null response makes Gson return null without throwing, so callers get null for
                // both missing and malformed input.
                gson.fromJson(response, TmxEventTicketsResponseBody::class.java)
            } catch (e: RuntimeException) {
                Log.e(TAG, "Error parsing JSON: " + e.message)
                null
            }
        }
    }

    class EventTicket() :
        Serializable, Parcelable {

        enum class TransferStatus {
            AVAILABLE, NOT_AVAILABLE, INELIGIBLE, PENDING, COMPLETE
        }

        enum class PostingStatus {
            AVAILABLE, NOT_AVAILABLE, POSTED, PENDING_POSTED, PENDING_CANCELLED, CANCELLED, PENDING_SOLD, SOLD
        }

        sealed class TicketType {
            object Membership : Specified(R.string.tickets_event_ticket_ticket_type_membership)
            object AllocatedTicket :
                Specified(R.string.tickets_event_ticket_ticket_type_allocated_ticket)
            object SeasonTicket : Specified(R.string.tickets_event_ticket_ticket_type_season_ticket)
            object EventTicket : Specified(R.string.tickets_event_ticket_ticket_type_event_ticket)
            object Vip : Specified(R.string.tickets_event_ticket_ticket_type_vip)
            object Unknown : Specified(R.string.tickets_event_ticket_ticket_type_unknown)
            object Upsell : Specified(R.string.tickets_event_ticket_ticket_type_upsell)
            /**
             * Subtypes carry a string resource that is resolved against Resources at display time.
             * Unspecified keeps server text as is.
             */
            sealed class Specified(val stringRes: Int) : TicketType()
            data class Unspecified(val text: String) : TicketType()

            /**
             * The when needs no else branch because Specified and Unspecified are sealed and cover
             * every subtype.
             */
            fun toText(resources: Resources): String = when (this) {
                is Specified -> resources.getString(stringRes)
                is Unspecified -> text
            }
        }


        sealed class SeatType {
            data object GeneralAdmission :
                Specified(R.string.tickets_ticket_seat_type_general_admission)

            data object Range : Specified(R.string.tickets_ticket_seat_type_range)

            sealed class Specified(val stringRes: Int) : SeatType()
            data class Unspecified(val text: String) : SeatType()
        }

        @SerializedName("price_codes")
        private var priceCodes: List<String>? = null

        data class PostingPolicyBody(
            val seatPostingId: String?,
            val sectionLabel: String?,
            val rowLabel: String?,
            val seatLabel: String?,
            val barcode: String?,
            val isGeneralAdmission: Boolean,
            val originalFaceValue: Price?
        ) :
            Serializable {
            companion object {
                /**
                 * Keep this value fixed, because changing it makes previously serialized instances
                 * fail to deserialize.
                 */
                private const val serialVersionUID = -6265672225543930212L
            }
        }

        /**
         * Every parameter has a default, so Kotlin emits a no-arg constructor and absent JSON keys
         * keep these defaults.
         */
        data class SuppressedLabel(
            @SerializedName("suppressed")
            var mSuppressed: Boolean = false,
            @SerializedName("locale")
            var mLocale: String? = null,
            @SerializedName("value")
            var mValue: String? = null
        ) : Serializable {
            companion object {
                private const val serialVersionUID = 5974669624377900212L
            }
        }

        data class Segmentation(@SerializedName("price_codes") val priceCodes: List<String>? = null) :
            Serializable {
            companion object {
                private const val serialVersionUID = 8950115754234349747L
            }
        }
    }
}
