/*
 * Koin factory that reads CMS modules and promotion data over HTTP. Each instance builds its own
 * Retrofit client, using the base URL from the tickets_cms_base_url string resource and a Gson
 * converter. fetchModules turns each raw response into a domain CMSModule, and fetchPromoModules
 * returns the parsed promotions with no mapping.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.data

import android.content.Context
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.CMSModuleRepository
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.CMSPromoModuleRepository
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import com.dranotix.tickets.newarchitecture.cmsmodules.remote.CMSModuleService
import com.dranotix.tickets.newarchitecture.promomodules.data.model.PromoModuleEntity
import org.koin.core.annotation.Factory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Reads the CMS modules and promotions from the CMS service. A module with prebuilt metadata is a
 * prebuilt module, any other one its header; an invalid module throws IllegalArgumentException.
 */
@Factory
class CMSModuleRepositoryImpl(context: Context) : CMSModuleRepository, CMSPromoModuleRepository {

    private val service: CMSModuleService = Retrofit.Builder()
        .baseUrl(context.getString(R.string.tickets_cms_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CMSModuleService::class.java)

    /**
     * Prebuilt metadata is checked first, so a module that has both prebuilt metadata and a header
     * becomes a prebuilt module. A module with neither is dropped by mapNotNull. For example,
     * three responses (one prebuilt, one with a header, one with neither) give two modules.
     */
    override suspend fun fetchModules(
        eventId: String?,
        venueId: String?,
        artistId: String?,
        type: String?,
        apikey: String?,
        language: String?
    ): List<CMSModule> =
        service.getModules(eventId, venueId, artistId, type, apikey, language).mapNotNull { module ->
            if (module.metadata.prebuilt != null) module.toPrebuilt()
            else module.header?.toHeader(module.metadata, module.actionButtons)
        }

    /**
     * The Gson-parsed promotions are returned as they are.
     */
    override suspend fun fetchPromoModules(dataUrl: String, apikey: String?): List<PromoModuleEntity> =
        service.getPromoModules(dataUrl, apikey)
}
