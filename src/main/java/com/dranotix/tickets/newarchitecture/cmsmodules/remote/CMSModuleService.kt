/*
 * Retrofit endpoints for the CMS: a module list queried by event, venue or artist, and promotion
 * data files fetched from any URL.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote

import com.dranotix.tickets.newarchitecture.cmsmodules.remote.model.ModuleResponse
import com.dranotix.tickets.newarchitecture.promomodules.data.model.PromoModuleEntity
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/** The CMS service (setting tickets_cms_base_url): an event's modules and the promotions' data files. */
interface CMSModuleService {
    /**
     * The relative path is resolved against the base URL. Retrofit leaves out any query parameter
     * whose value is null, so only the ids given are sent.
     */
    @GET("modules")
    suspend fun getModules(
        @Query("eventId") eventId: String?,
        @Query("venueId") venueId: String?,
        @Query("artistId") artistId: String?,
        @Query("type") type: String?,
        @Query("apikey") apikey: String?,
        @Query("language") language: String?
    ): List<ModuleResponse>

    @GET
    suspend fun getPromoModules(@Url dataUrl: String, @Query("apikey") apikey: String?): List<PromoModuleEntity>
}
