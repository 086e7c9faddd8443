package com.dranotix.tickets

import java.io.Serializable

/**
 * Lets the host app add its own modules to the event tickets screen.
 */
interface TicketsModuleDelegate {

    data class LatLng(
        val latitude: Double,
        val longitude: Double
    ) : Serializable

    /**
     * Price code of a ticket, with its description, as the host app sees it.
     */
    data class PriceCode(
        val code: String?,
        val description: String?
    ) : Serializable
}
