/*
 * Loads one event's details, choosing between two repository endpoints by the id's form and the
 * market. Both paths build the same query map from the params and map a successful body together
 * with the market. On failure, both parse the error body as JSON into TMDiscoveryAPIErrors and
 * return an Error whose message is the HTTP status code and whose data is the mapped first error.
 * The two private methods differ only in the repository call, where the legacy one also passes the
 * discovery domain.
 */
package com.dranotix.discoveryapi.usecase.event

import com.google.gson.Gson
import com.dranotix.discoveryapi.TMDiscoveryAPIErrors
import com.dranotix.discoveryapi.entity.GetDiscoveryDetailsParams
import com.dranotix.discoveryapi.mapper.EventMapper
import com.dranotix.discoveryapi.mfx.isMFXMarket
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.repository.DiscoveryEventService
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import com.dranotix.discoveryapi.utils.isNumeric
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.DiscoveryDetailQueryMapper

class GetEventDetailsUseCase(
    private val eventRepository: DiscoveryEventService,
    private val eventMapper: EventMapper,
    private val queryMapper: DiscoveryDetailQueryMapper,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<GetDiscoveryDetailsParams, DiscoveryEvent>(coroutineDispatcher) {

    override suspend fun execute(parameter: GetDiscoveryDetailsParams): Resource<DiscoveryEvent> {
        // Non-numeric ids in MFX markets use the V2 endpoint; everything else uses the legacy one
        return when {
            !isNumeric(parameter.id) && parameter.discoveryParams.discoveryMarket.isMFXMarket() -> {
                getEventDetailsDiscoveryId(parameter)
            }
            else -> {
                getEventDetailsWithLegacyId(parameter)
            }
        }
    }

    /**
     * Serves numeric ids in any market, and any id outside MFX markets.
     */
    private suspend fun getEventDetailsWithLegacyId(parameter: GetDiscoveryDetailsParams): Resource<DiscoveryEvent> {
        val response = eventRepository.getEventDetails(
            parameter.discoveryParams.discoveryDomain,
            parameter.id,
            queryMapper.toQueryMap(parameter)
        )

        return if (!response.isSuccessful) {
            // An absent error body becomes "", which Gson turns into null, so err is null and the
            // mapper receives null.
            val errResp = response.errorBody()?.string() ?: ""
            // A body that is not valid JSON makes Gson throw here, and the exception leaves this
            // method instead of becoming a Resource.Error.
            val err: TMDiscoveryAPIErrors? = Gson().fromJson(errResp, TMDiscoveryAPIErrors::class.java)
            // Only the status code is kept in the exception, for example "404", not the body text.
            Resource.Error(Exception(response.code().toString()), eventMapper.mapFromDiscoveryEventDetailsDataError(err?.errors?.firstOrNull()))
        } else {
            Resource.Success(
                eventMapper.mapFromDiscoveryEventDetailsData(
                    parameter.discoveryParams.discoveryMarket,
                    response.body()
                )
            )
        }
    }

    private suspend fun getEventDetailsDiscoveryId(parameter: GetDiscoveryDetailsParams): Resource<DiscoveryEvent> {
        // The V2 call takes no domain, only the id and the query map.
        val response = eventRepository.getEventDetailsV2(
            parameter.id,
            queryMapper.toQueryMap(parameter)
        )

        return if (!response.isSuccessful) {
            val errResp = response.errorBody()?.string() ?: ""
            val err: TMDiscoveryAPIErrors? = Gson().fromJson(errResp, TMDiscoveryAPIErrors::class.java)
            Resource.Error(Exception(response.code().toString()), eventMapper.mapFromDiscoveryEventDetailsDataError(err?.errors?.firstOrNull()))
        } else {
            Resource.Success(
                eventMapper.mapFromDiscoveryEventDetailsData(
                    parameter.discoveryParams.discoveryMarket,
                    response.body()
                )
            )
        }
    }
}
