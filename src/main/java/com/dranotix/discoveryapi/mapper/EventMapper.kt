package com.dranotix.discoveryapi.mapper

import com.dranotix.discoveryapi.DiscoveryEventDetailsResponse
import com.dranotix.discoveryapi.TMDiscoveryAPIErrors
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryEvent

/**
 * Builds DiscoveryEvent models from the event services' answers.
 */
class EventMapper {

    /** Null for a missing body. */
    fun mapFromDiscoveryEventDetailsData(
        tmMarketDomain: TMMarketDomain,
        body: DiscoveryEventDetailsResponse?
    ): DiscoveryEvent? = body?.let {
        DiscoveryEvent(
            hostID = it.legacyId,
            discoveryID = it.id,
            name = it.name,
            countryCode = it.embedded?.venues?.firstOrNull()?.country?.countryCode,
            localStartDate = it.dates?.start?.localDate,
            venueName = it.embedded?.venues?.firstOrNull()?.name,
            images = it.images,
            url = it.url,
            tmMarketDomain = tmMarketDomain
        )
    }

    /** The event an error names (its detail as the name), null without an error. */
    fun mapFromDiscoveryEventDetailsDataError(error: TMDiscoveryAPIErrors.TMDiscoveryAPIError?): DiscoveryEvent? =
        error?.let { DiscoveryEvent(hostID = null, name = it.detail) }
}
