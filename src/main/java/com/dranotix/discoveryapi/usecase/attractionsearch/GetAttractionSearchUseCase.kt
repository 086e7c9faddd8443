/*
 * Runs an attraction search: the criteria are turned into a map, the repository is called with it,
 * and the response is wrapped in a Resource. On success, the embedded attraction list is mapped
 * using the criteria's web domain. A missing body or missing nested list still gives Success, but
 * with null data rather than an Error.
 */
package com.dranotix.discoveryapi.usecase.attractionsearch

import com.dranotix.discoveryapi.mapper.AttractionMapper
import com.dranotix.discoveryapi.mapper.AttractionSearchQueryMapper
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryAttractionSearchCriteria
import com.dranotix.discoveryapi.repository.DiscoveryAttractionService
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher

internal class GetAttractionSearchUseCase(
    private val attractionRepository: DiscoveryAttractionService,
    private val attractionMapper: AttractionMapper,
    private val attractionSearchQueryMapper: AttractionSearchQueryMapper,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<DiscoveryAttractionSearchCriteria, List<DiscoveryAttraction>>(coroutineDispatcher) {

    override suspend fun execute(parameter: DiscoveryAttractionSearchCriteria): Resource<List<DiscoveryAttraction>> {
        // The repository takes this converted map, not the criteria object itself.
        val parameterHashMap = attractionSearchQueryMapper.fromAttractionSearchModel(parameter)
        val response = attractionRepository.getAttractionSearchDetails(
            parameterHashMap
        )

        return if (response.isSuccessful) {
            val data = response.body()
            // Any null link in this chain skips the mapper, so list becomes null.
            val list = data?.attractionsEmbedded?.attractions?.let {
                attractionMapper.mapFromDiscoveryAttractionDetailsDataList(
                    parameter.webDomain,
                    it,
                    null
                )
            }
            // Callers must handle Success with a null list as well as an empty one.
            Resource.Success(list)
        } else {
            // The message is the error body's text, and no partial data comes back with the
            // error.
            Resource.Error(Throwable(response.errorBody()?.string()), null)
        }
    }
}
