/*
 * Fetches CMS modules for an event, venue, artist or type, and returns an empty list when the
 * feature flag is off, the device is offline, or the request fails.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.network.TmxNetworkUtil
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.FetchCMSModuleRemoteUseCase
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import org.koin.core.annotation.Factory
import retrofit2.HttpException

@Factory
class LoadCmsModulesUseCase(
    private val fetchCMSModuleRemoteUseCase: FetchCMSModuleRemoteUseCase,
    private val configManager: ConfigManager
) {

    suspend fun invoke(
        eventId: String?,
        venueId: String?,
        artistId: String?,
        type: String?
    ): List<CMSModule> {
        // Both checks run before any config lookup or network call, so a disabled or offline state
        // makes no request.
        if (!configManager.enableCMSModules || !TmxNetworkUtil.isDeviceConnected()) {
            return emptyList()
        }

        // Failed or invalid CMS requests yield no modules instead of an error
        return try {
            val apiKey = configManager.getConsumerApiKey()
            // The locale is lowercased before it is passed on, so "en-US" is sent as "en-us".
            val locale = configManager.getLocale().lowercase()
            fetchCMSModuleRemoteUseCase.invoke(
                eventId, venueId, artistId, type, apiKey, locale
            )
        } catch (e: IllegalArgumentException) {
            // Only these two exception types are caught, including ones thrown by the config
            // lookups; any other exception propagates to the caller.
            emptyList()
        } catch (e: HttpException) {
            emptyList()
        }
    }
}
