/*
 * Implements the remote-config repository by handing each call straight to the Retrofit service,
 * with no caching or mapping.
 */
package com.lanmefen.widgetFoundation.network.venueManager

import com.lanmefen.widgetFoundation.models.appRemoteConfig.AppRemoteConfigDto

internal class VstVenueManagerRepositoryImpl(
    val service: VstVenueManagerService
) : VstVenueManagerRepository {
    override suspend fun getAppRemoteConfig(url: String): AppRemoteConfigDto =
        service.getAppConfig(url)
}
