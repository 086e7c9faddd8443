/*
 * Builds a single DiscoveryAttraction or DiscoveryVenue by picking, from a list of detail
 * responses, the entry whose US or UK reference id equals the requested id, and forwards event
 * responses to EventMapper. The attraction and venue lookups share one shape: filter, take the
 * first match, then copy fields through safe calls. A missing match therefore still yields a
 * model, with an empty id and null fields. Legacy ids come from LegacyIdMapper with the given
 * market domain, which is also set on each result.
 */
package com.dranotix.discoveryapi.mapper

import com.dranotix.discoveryapi.DiscoveryEventDetailsResponse
import com.dranotix.discoveryapi.DiscoveryVenueDetailsResponse
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryAttractionDetailsResponse
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.DiscoveryReference
import com.dranotix.discoveryapi.models.DiscoveryVenue

internal class DiscoveryAPIResponseMapper(
    private val legacyIDMapper: LegacyIdMapper,
    private val eventMapper: EventMapper
) {
    /**
     * The return type is non-null, so a null list or a miss still produces an object; a miss shows
     * up as an id of "".
     */
    fun fromDiscoveryAttractionResponse(
        attractions: List<DiscoveryAttractionDetailsResponse>?,
        id: String,
        marketDomain: TMMarketDomain
    ): DiscoveryAttraction {
        // Matching ignores marketDomain. With entry A (US id "1") and entry B (UK id "1"), a
        // request for "1" lets both through the filter, and A is returned because it comes first.
        // filter walks the whole list before firstOrNull picks.
        var item =
            attractions?.filter { it.references?.ticketmasterUSID == id || it.references?.ticketmasterUKID == id };
        // The first match wins. A null list gives a null item, which yields an empty id and null
        // fields. A non-null list with no match is handled the same way.
        val discoveryAttractionItem = item?.firstOrNull()
        // Unlike AttractionMapper, legacyId has no URL fallback here. prismicImage, images and
        // classifications are always null, and upcomingEventsCount is not passed.
        return DiscoveryAttraction(
            id = discoveryAttractionItem?.id ?: "",
            legacyId = legacyIDMapper.fromReferences(
                marketDomain,
                discoveryAttractionItem?.references
            ),
            name = discoveryAttractionItem?.name,
            active = discoveryAttractionItem?.active,
            discoverable = discoveryAttractionItem?.isDiscoverable,
            test = discoveryAttractionItem?.test,
            type = discoveryAttractionItem?.type,
            locale = discoveryAttractionItem?.locale,
            prismicImage = null,
            images = null,
            classifications = null,
            url = discoveryAttractionItem?.url,
            references = DiscoveryReference(
                ticketmasterUSID = discoveryAttractionItem?.references?.ticketmasterUSID,
                ticketmasterUKID = discoveryAttractionItem?.references?.ticketmasterUKID,
                ticketmasterTATID = discoveryAttractionItem?.references?.ticketmasterTATID
            ),
            tmMarketDomain = marketDomain
        )
    }

    fun fromDiscoveryVenueResponse(
        venues: List<DiscoveryVenueDetailsResponse>?,
        id: String,
        marketDomain: TMMarketDomain
    ): DiscoveryVenue {
        // Same US/UK matching and first-match rule as for attractions, including the empty result
        // when a non-null list has no match.
        var item =
            venues?.filter { it.references?.ticketmasterUSID == id || it.references?.ticketmasterUKID == id };
        val discoveryVenueItem = item?.firstOrNull()
        // The unnamed nulls are placed by position among named arguments. Kotlin accepts this only
        // while each named argument sits in its declared slot, so adding, removing or reordering
        // arguments here can break the call or change which parameters those nulls fill.
        return DiscoveryVenue(
            id = discoveryVenueItem?.id ?: "",
            legacyId = legacyIDMapper.fromReferences(
                marketDomain,
                discoveryVenueItem?.references
            ),
            name = discoveryVenueItem?.name,
            active = discoveryVenueItem?.active,
            discoverable = discoveryVenueItem?.isDiscoverable,
            null,
            null,
            test = discoveryVenueItem?.test,
            line1 = discoveryVenueItem?.address?.line1,
            line2 = discoveryVenueItem?.address?.line2,
            cityName = discoveryVenueItem?.city?.name,
            stateCode = discoveryVenueItem?.state?.stateCode,
            postalCode = discoveryVenueItem?.postalCode,
            countryCode = discoveryVenueItem?.country?.countryCode,
            countryName = discoveryVenueItem?.country?.name,
            latitude = discoveryVenueItem?.location?.latitude,
            longitude = discoveryVenueItem?.location?.longitude,
            timezone = discoveryVenueItem?.timezone,
            distance = discoveryVenueItem?.distance,
            type = discoveryVenueItem?.type,
            null,
            null,
            generalRule = discoveryVenueItem?.generalInfo?.generalRule,
            childRule = discoveryVenueItem?.generalInfo?.childRule,
            parkingDetails = discoveryVenueItem?.parkingDetail,
            accessibleSeatingDetail = discoveryVenueItem?.accessibleSeatingDetail,
            boxOfficeHours = discoveryVenueItem?.boxOfficeInfo?.boxOfficeHours,
            boxOfficePhoneNumber = discoveryVenueItem?.boxOfficeInfo?.boxOfficePhoneNumber,
            boxOfficePaymentDetails = discoveryVenueItem?.boxOfficeInfo?.boxOfficePaymentDetails,
            boxOfficeWillCallDetails = discoveryVenueItem?.boxOfficeInfo?.boxOfficeWillCallDetails,
            null,
            null,
            url = discoveryVenueItem?.url,
            tmMarketDomain = marketDomain,
        )
    }

    /**
     * Only forwards: the market domain and body go unchanged to mapFromDiscoveryEventDetailsData,
     * and its result is returned as is.
     */
    fun fromDiscoveryEventResponse(
        body: DiscoveryEventDetailsResponse,
        marketDomain: TMMarketDomain
    ): DiscoveryEvent {
        return eventMapper.mapFromDiscoveryEventDetailsData(
            tmMarketDomain = marketDomain,
            body
        )
    }
}
