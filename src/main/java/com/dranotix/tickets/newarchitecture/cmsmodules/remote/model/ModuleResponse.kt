/*
 * Converts a decoded CMS module payload into a prebuilt domain module. toPrebuilt builds settings
 * from the metadata, maps the prebuilt type string to an enum value, then converts the optional
 * header, which also uses the metadata and action buttons, and the optional criteria. A missing or
 * unknown type throws IllegalArgumentException instead of returning a module.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.PrebuiltType
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Settings

data class ModuleResponse(
    val metadata: MetadataResponse,
    val header: HeaderResponse?,
    val actionButtons: List<ActionButtonResponse>?
) {
    fun toPrebuilt(): CMSModule.Prebuilt {
        val settings: Settings = metadata.toSettings()

        val prebuiltType = metadata.prebuilt?.type
            ?: throw IllegalArgumentException("Prebuilt type is required for prebuilt modules")

        // Matching is exact and case-sensitive, so "venueDirections" gives VENUE_DIRECTIONS, while
        // "VenueDirections" reaches else and throws.
        val type = when (prebuiltType) {
            "hostSeatUpgrades" -> PrebuiltType.HOST_SEAT_UPGRADES
            "promotionalModules" -> {
                val promoKey = metadata.prebuilt?.settings?.promoKey
                // A null or empty promo key throws IllegalArgumentException, just as an
                // unsupported type does.
                require(!promoKey.isNullOrEmpty()) { "Promo key is required for promotional modules" }
                PrebuiltType.PROMOTIONAL
            }
            "venueConcessions" -> PrebuiltType.VENUE_CONCESSIONS
            "accountManagerInvoiceAction" -> PrebuiltType.ACCOUNT_MANAGER_INVOICE_ACTIONS
            "accountManagerMoreTicketActions" -> PrebuiltType.ACCOUNT_MANAGER_MORE_TICKETS_ACTIONS
            "venueDirections" -> PrebuiltType.VENUE_DIRECTIONS
            "accountManagerSeatUpgrades" -> PrebuiltType.ACCOUNT_MANAGER_SEAT_UPGRADES
            else -> throw IllegalArgumentException("Prebuilt type not supported. Type: $prebuiltType")
        }

        // When the header is null, the action buttons are not used anywhere here.
        val header = header?.toHeader(metadata, actionButtons)

        val criteria = metadata.criteria?.toCriteria()

        return CMSModule.Prebuilt(settings, type, header, criteria)
    }
}
