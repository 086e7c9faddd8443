/*
 * Suspending contract for loading the remote app configuration from a given URL.
 */
package com.lanmefen.widgetFoundation.network.venueManager

import com.lanmefen.widgetFoundation.models.appRemoteConfig.AppRemoteConfigDto

interface VstVenueManagerRepository {
    suspend fun getAppRemoteConfig(url: String): AppRemoteConfigDto
}
