/*
 * Lists the fixed kinds that a CMSModule.Prebuilt module must name through its non-null type
 * property.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.domain.model

enum class PrebuiltType {
    VENUE_DIRECTIONS,
    VENUE_CONCESSIONS,
    HOST_SEAT_UPGRADES,
    ACCOUNT_MANAGER_SEAT_UPGRADES,
    ACCOUNT_MANAGER_MORE_TICKETS_ACTIONS,
    ACCOUNT_MANAGER_INVOICE_ACTIONS,
    PROMOTIONAL,
    DONATION,
    EXCHANGE,
    RETURN_TICKET,
    NONE
}
