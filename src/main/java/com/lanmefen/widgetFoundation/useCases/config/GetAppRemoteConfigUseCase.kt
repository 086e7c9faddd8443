package com.lanmefen.widgetFoundation.useCases.config

import com.lanmefen.widgetFoundation.models.appRemoteConfig.AppRemoteConfigDto
import com.lanmefen.widgetFoundation.network.venueManager.VstVenueManagerRepository

/**
 * Use case to get the app remote config from its full URL.
 */
class GetAppRemoteConfigUseCase(
    private val repository: VstVenueManagerRepository
) {
    suspend operator fun invoke(url: String): Result<AppRemoteConfigDto> = runCatching {
        repository.getAppRemoteConfig(url)
    }
}
