/*
 * Fetches a city's media info by building a URL from a caller-supplied domain and city id, then
 * calling the city service. A successful body is reduced to a DiscoveryCityMedia, with missing
 * fields defaulting to empty strings or an empty list. A null body gives Success(null).
 */
package com.dranotix.discoveryapi.usecase.city

import com.dranotix.discoveryapi.models.DiscoveryCityMedia
import com.dranotix.discoveryapi.repository.DiscoveryCityService
import com.dranotix.discoveryapi.usecase.Resource

internal class GetCityMediaUseCase(
    private val discoveryCityService: DiscoveryCityService,
) {

    suspend fun invoke(
        customDomain: String,
        cityID: String,
        categoryId: String? = null,
        classificationId: String? = null
    ): Resource<DiscoveryCityMedia> {
        // Example: customDomain "D" and cityID "42" give "D/api/city/42/info". The domain is
        // prefixed as is, so it must already hold everything before the path.
        val cityMediaEndpoint =
            "$customDomain${CITY_MEDIA_ENDPOINT.replace(CITY_ID, cityID)}"
        val response = discoveryCityService.getCityMedia(
            cityMediaEndpoint
        )

        return if (response.isSuccessful) {
            val data = response.body()
            Resource.Success(
                data?.let { city ->
                    DiscoveryCityMedia(
                        city.name ?: "",
                        city.header?.image?.largeImage ?: "",
                        city.header?.image?.smallImage ?: "",
                        city.filters?.categories ?: emptyList()
                    )
                }
            )
        } else {
            // The message is the error body's text, and no data comes back with the error.
            Resource.Error(Throwable(response.errorBody()?.string()), null)
        }
    }

    companion object {
        /**
         * Placeholder token in the endpoint template, replaced by the real city id in invoke.
         */
        private const val CITY_ID = "CITY_ID"
        private const val CITY_MEDIA_ENDPOINT = "/api/city/$CITY_ID/info"
    }
}
