/*
 * Retrofit GET whose target comes entirely from the caller: an absolute URL overrides the base
 * URL, and a relative one resolves against it.
 */
package com.lanmefen.widgetFoundation.network.venueManager

import com.lanmefen.widgetFoundation.models.appRemoteConfig.AppRemoteConfigDto
import retrofit2.http.GET
import retrofit2.http.Url

interface VstVenueManagerService {
    @GET
    suspend fun getAppConfig(@Url url: String): AppRemoteConfigDto
}
