/*
 * Wraps the discovery Retrofit services into per-market look-ups that return Resource. toResource
 * turns a 2xx reply into Success with the mapped body, which may be null. Any other reply becomes
 * Error whose exception message is the status code, such as "404". The attraction and venue
 * wrappers also catch thrown exceptions and both venue wrappers share toDiscoveryVenue, while the
 * event and category wrappers only pass their parameters to a use case.
 */
package com.dranotix.discoveryapi

import com.dranotix.category.CategoryParams
import com.dranotix.category.usecase.category.GetCategoryResponseUseCase
import com.dranotix.discoveryapi.entity.DiscoveryParams
import com.dranotix.discoveryapi.entity.GetDiscoveryDetailsParams
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.mfx.entity.MFXVenueInfoParams
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.discoveryapi.repository.DiscoveryAttractionService
import com.dranotix.discoveryapi.repository.DiscoveryVenueService
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.event.GetEventDetailsUseCase
import retrofit2.Response

/*
 * The look-ups of one market that TMDiscoveryAPI.forMarket hands out.
 */

private fun <T, R> Response<T>.toResource(map: (T?) -> R?): Resource<R> =
    if (isSuccessful) Resource.Success(map(body())) else Resource.Error(Exception(code().toString()))

class AttractionService internal constructor(
    private val marketDomain: TMMarketDomain,
    private val service: DiscoveryAttractionService
) {
    /** The attraction of an id, as a list of at most one. */
    suspend fun getAttractionDetailsResult(id: String): Resource<List<DiscoveryAttraction>> =
        try {
            // A 2xx reply with no body gives Success of an empty list, never a list holding a
            // null.
            service.getAttractionDetails(id).toResource { body ->
                listOfNotNull(body?.let {
                    // The market comes from the wrapper, not from the reply.
                    DiscoveryAttraction(
                        id = it.id,
                        legacyId = it.legacyId,
                        name = it.name,
                        type = it.type,
                        locale = it.locale,
                        images = it.images,
                        url = it.url,
                        tmMarketDomain = marketDomain
                    )
                })
            }
        } catch (e: Exception) {
            // Exceptions thrown by the call, such as I/O failures, end here instead of
            // propagating.
            Resource.Error(e)
        }
}

/**
 * Flattens nested optional objects: a missing address, city or location leaves its fields null
 * instead of failing.
 */
private fun DiscoveryVenueDetailsResponse.toDiscoveryVenue(marketDomain: TMMarketDomain) = DiscoveryVenue(
    id = id,
    legacyId = legacyId,
    name = name,
    line1 = address?.line1,
    cityName = city?.name,
    stateCode = state?.stateCode,
    postalCode = postalCode,
    countryCode = country?.countryCode,
    latitude = location?.latitude,
    longitude = location?.longitude,
    timezone = timezone,
    boxOfficeHours = boxOfficeInfo?.boxOfficeHours,
    parkingDetails = parkingDetail,
    images = images,
    url = url,
    tmMarketDomain = marketDomain
)

class VenueService internal constructor(
    private val marketDomain: TMMarketDomain,
    private val service: DiscoveryVenueService
) {
    /** A venue by its id; an error without one. */
    suspend fun getVenueDetails(id: String?): Resource<DiscoveryVenue> =
        try {
            // A null or empty id returns Error without making a request.
            if (id.isNullOrEmpty()) Resource.Error(IllegalArgumentException("No venue id"))
            else service.getVenueDetails(id).toResource { it?.toDiscoveryVenue(marketDomain) }
        } catch (e: Exception) {
            Resource.Error(e)
        }
}

/**
 * Unlike VenueService, it keeps no market; each call stamps the market taken from its params.
 */
class MFXVenueService internal constructor(private val service: DiscoveryVenueService) {
    /** A venue of the international platform by its id and page code. */
    suspend fun getVenueDetailsResult(params: MFXVenueInfoParams): Resource<DiscoveryVenue> =
        try {
            val id = params.venueId
            // Follows the same empty-id rule as VenueService, and venueCode is passed on as given.
            if (id.isNullOrEmpty()) Resource.Error(IllegalArgumentException("No venue id"))
            else service.getMFXVenueInfo(id, params.venueCode).toResource { it?.toDiscoveryVenue(params.marketDomain) }
        } catch (e: Exception) {
            Resource.Error(e)
        }
}

class EventService internal constructor(
    private val marketDomain: TMMarketDomain,
    private val discoveryDomain: String,
    private val getEventDetailsUseCase: GetEventDetailsUseCase
) {
    /**
     * There is no try here: failures reach the caller only in the form the use case returns.
     */
    suspend fun getEventDetailsResult(id: String): Resource<DiscoveryEvent> =
        getEventDetailsUseCase(GetDiscoveryDetailsParams(id, DiscoveryParams(marketDomain, discoveryDomain)))
}

/**
 * Shares its simple name with the category package's Retrofit interface, which TMDiscoveryAPI
 * imports under an alias.
 */
class CategoryService internal constructor(private val getCategoryResponseUseCase: GetCategoryResponseUseCase) {
    /** The category of a category page URL (the bundled market file when the server fails). */
    suspend fun getCategoryPage(params: CategoryParams): Resource<Category> = getCategoryResponseUseCase(params)
}
