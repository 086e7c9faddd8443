/*
 * Builds repositories lazily on top of ServicesProvider, so the first access to a repository also
 * creates its Retrofit service.
 */
package com.lanmefen.widgetFoundation.providers

import com.lanmefen.widgetFoundation.network.venueFWK.VenueFwkRepository
import com.lanmefen.widgetFoundation.network.venueFWK.VenueFwkRepositoryImpl
import com.lanmefen.widgetFoundation.network.venueManager.VstVenueManagerRepository
import com.lanmefen.widgetFoundation.network.venueManager.VstVenueManagerRepositoryImpl

internal class RepositoryProvider(
    servicesProvider: ServicesProvider,
) {
    /**
     * This one instance serves both the story-list and story-detail use cases.
     */
    val venueFwkRepository: VenueFwkRepository by lazy {
        VenueFwkRepositoryImpl(servicesProvider.venueFwkService)
    }
    val venueManagerRepository: VstVenueManagerRepository by lazy {
        VstVenueManagerRepositoryImpl(servicesProvider.venueManagerService)
    }
}
