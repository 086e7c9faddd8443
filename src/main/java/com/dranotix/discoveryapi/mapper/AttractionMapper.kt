/*
 * Turns attraction detail responses from the discovery API into DiscoveryAttraction models. The
 * public list method drops null entries and sends each remaining response through the private
 * single-item builder, which hands images, classifications, upcoming event counts and the legacy
 * id to the injected mappers. When the reference-based legacy id comes back null, an id is taken
 * from the attraction URL instead. The same market domain and prismicImage value are applied to
 * every item in the list.
 */
package com.dranotix.discoveryapi.mapper

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryAttractionDetailsResponse
import com.dranotix.discoveryapi.models.DiscoveryReference
import com.dranotix.discoveryapi.utils.extractIDFromParameterURL
import com.dranotix.discoveryapi.utils.getPathValue

internal class AttractionMapper(
    private val discoveryClassificationMapper: DiscoveryClassificationMapper,
    private val discoveryImageMetadataMapper: DiscoveryImageMetadataMapper,
    private val legacyIDMapper: LegacyIdMapper,
    private val upcomingEventCountMapper: UpcomingEventCountMapper
) {

    fun mapFromDiscoveryAttractionDetailsDataList(
        marketDomain: TMMarketDomain?,
        discoveryAttractionDetailsDataList: List<DiscoveryAttractionDetailsResponse?>,
        prismicImage : String?
    ): List<DiscoveryAttraction> {
        // mapNotNull with let skips null responses and keeps the rest in their input order, so [a,
        // null, b] yields two attractions, and an empty or all-null list yields an empty list.
        return discoveryAttractionDetailsDataList.mapNotNull {
            it?.let { attraction ->
                mapFromDiscoveryAttractionDetailsData(marketDomain, attraction, prismicImage)
            }
        }
    }

    private fun mapFromDiscoveryAttractionDetailsData(
        marketDomain: TMMarketDomain?,
        discoveryAttractionDetailsData: DiscoveryAttractionDetailsResponse,
        prismicImage : String?
    ): DiscoveryAttraction {
        // legacyId is looked up from the references for the given market domain first; only a null
        // result falls through to defaultIdFromUrl, which may itself return null. The references
        // object is always rebuilt, so a response with no references still gives a
        // DiscoveryReference whose three ids are null.
        return DiscoveryAttraction(
            id = discoveryAttractionDetailsData.id,
            legacyId = legacyIDMapper.fromReferences(
                marketDomain,
                discoveryAttractionDetailsData.references
            ) ?: defaultIdFromUrl(
                discoveryAttractionDetailsData
            ),
            name = discoveryAttractionDetailsData.name,
            active = discoveryAttractionDetailsData.active,
            discoverable = discoveryAttractionDetailsData.isDiscoverable,
            test = discoveryAttractionDetailsData.test,
            type = discoveryAttractionDetailsData.type,
            locale = discoveryAttractionDetailsData.locale,
            images = discoveryImageMetadataMapper.mapFromDiscoveryImageDataList(
                discoveryAttractionDetailsData.images
            ),
            classifications = discoveryClassificationMapper.mapFromDiscoveryClassificationDataList(
                discoveryAttractionDetailsData.classifications
            ),
            url = discoveryAttractionDetailsData.url,
            tmMarketDomain = marketDomain,
            upcomingEventsCount = upcomingEventCountMapper.mapFromUpcomingEventResponse(
                discoveryAttractionDetailsData.upcomingEvents
            ),
            references = DiscoveryReference(
                ticketmasterUSID = discoveryAttractionDetailsData.references?.ticketmasterUSID,
                ticketmasterUKID = discoveryAttractionDetailsData.references?.ticketmasterUKID,
                ticketmasterTATID = discoveryAttractionDetailsData.references?.ticketmasterTATID
            ),
            prismicImage=prismicImage
        )
    }

    /**
     * Gives null when the url is null or when getPathValue finds nothing for "artist/"; otherwise
     * extractIDFromParameterURL decides the id from that section.
     */
    private fun defaultIdFromUrl(discoveryAttractionDetailsData: DiscoveryAttractionDetailsResponse): String? {
        val section = discoveryAttractionDetailsData.url?.getPathValue("artist/")
        return section?.extractIDFromParameterURL()
    }
}
