package com.dranotix.tickets.newarchitecture.cmsmodules.domain

import com.dranotix.tickets.newarchitecture.promomodules.data.model.PromoModuleEntity

/** The promotions of a promotional CMS module, from its data file. */
interface CMSPromoModuleRepository {
    suspend fun fetchPromoModules(dataUrl: String, apikey: String?): List<PromoModuleEntity>
}
