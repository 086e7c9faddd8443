/*
 * Loads CMS modules from one repository, then fetches the promo list for each promotional prebuilt
 * module from a second repository, using that module's promoKey. Modules come back in their
 * original order, and promos are attached by mutating each module. A promo request that fails with
 * an HttpException only logs the error, so that module keeps whatever promos it already had.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.domain

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.PrebuiltType
import com.dranotix.tickets.util.Log

import org.koin.core.annotation.Factory

import retrofit2.HttpException

@Factory
class FetchCMSModuleRemoteUseCase(
        private val cmsModuleRepository: CMSModuleRepository,
        private val cmsPromoModuleRepository: CMSPromoModuleRepository,
) {
    suspend operator fun invoke(
        eventId: String?,
        venueId: String?,
        artistId: String?,
        type: String?,
        apikey: String?,
        language: String?
    ): List<CMSModule> {
        val healthLabsResponse = cmsModuleRepository.fetchModules(eventId, venueId, artistId, type, apikey, language)
        // Promo fetches run one after another inside map, so three promotional modules mean three
        // sequential extra requests.
        return healthLabsResponse.map { cmsModule ->
            if (cmsModule is CMSModule.Prebuilt && cmsModule.type == PrebuiltType.PROMOTIONAL) {
                try {
                    // For example, promoKey "summer" gives modules/promo/summer.json, fetched with
                    // the same apikey as the module request.
                    val dataUrl = "modules/promo/${cmsModule.settings?.promoKey}.json"
                    val promoModules = cmsPromoModuleRepository.fetchPromoModules(dataUrl, apikey)
                    Log.d("PROMOTIONAL MODULES", promoModules.toString())
                    // The module is mutated in place, and the same object is returned below.
                    cmsModule.promos = promoModules
                } catch (e: HttpException) {
                    Log.e("PromoModules", "CMS Promo Module request ${e.message}")
                }
            }
            return@map cmsModule
        }
    }
}
