package com.dranotix.tickets.event_tickets

import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.util.Log
import java.io.Serializable

class TmxEventTicketsResponseBody {

    /**
     * Gson fills this private field by reflection, so the key must match the JSON exactly.
     */
    @SerializedName("tickets")
    private var tickets: List<EventTicket>? = null

    companion object {
        /**
         * Parse failures are logged and returned as null rather than thrown, so callers must
         * handle a null body.
         */
        fun fromJson(response: String?): TmxEventTicketsResponseBody? {
            try {
                val gson = GsonBuilder().create()
                return gson.fromJson(
                    response,
                    TmxEventTicketsResponseBody::class.java
                )
            } catch (e: RuntimeException) {
                Log.e(TAG, "Error parsing JSON: " + e.message)
            }
            return null
        }
    }

    class EventTicket : Serializable, Parcelable {

        @SerializedName("ticket_id")
        private var mTicketId: String? = null

        @SerializedName("metadata")
        private var metadata: Metadata? = null

        companion object {
            /**
             * Returns ticket ids whose event id equals eventId ignoring case; a null tickets list
             * gives an empty list, and tickets with a null id are dropped.
             */
            fun getTicketIdsWithSameEventId(
                eventId: String?,
                tickets: List<EventTicket>?
            ) = tickets?.filter { mobileTicket ->
                mobileTicket.getEventId().equals(eventId, ignoreCase = true)
            }?.mapNotNull {
                it.getMTicketId()
            } ?: emptyList()
        }

        data class Metadata(
            @SerializedName("segmentation")
            val segmentation: Segmentation? = null
        ) : Serializable {
            companion object {
                /**
                 * Serialized instances only deserialize while this value matches, so changing it
                 * makes existing serialized Metadata unreadable.
                 */
                private const val serialVersionUID = -6899412781725082L
            }
        }

        data class HostV3Branding(
            @SerializedName("wayFinding")
            var wayFinding: WayFinding? = null
        ) : Serializable {
            companion object {
                /**
                 * Each nested branding class keeps its own fixed serialVersionUID; editing any of
                 * them breaks deserialization of previously stored objects of that class.
                 */
                private const val serialVersionUID = -6265672225543930216L
            }

            data class WayFinding(
                @SerializedName("colors")
                var colors: Colors? = null
            ) : Serializable {
                companion object {
                    private const val serialVersionUID = -6265672225543930215L
                }

                data class Colors(
                    @SerializedName("background")
                    var background: Color? = null,
                    @SerializedName("foreground")
                    var foreground: Color? = null,
                    @SerializedName("label")
                    var label: Color? = null
                ) : Serializable {
                    companion object {
                        private const val serialVersionUID = -6265672225543930214L
                    }

                    data class Color(
                        @SerializedName("active")
                        var active: String? = null,
                        @SerializedName("voided")
                        var voided: String? = null
                    ) : Serializable {
                        companion object {
                            private const val serialVersionUID = -6265672225543930213L
                        }
                    }
                }
            }
        }

        data class InstallmentPlan(
            @SerializedName("management_url")
            val managementURL:String?
        ): Serializable {
            companion object {
                private const val serialVersionUID = 4528736547896754219L
            }
        }

    }

}
