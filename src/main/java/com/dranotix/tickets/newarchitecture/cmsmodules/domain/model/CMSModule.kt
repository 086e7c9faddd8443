/*
 * Defines the module kinds as a sealed hierarchy: Header groups optional display parts, while
 * Prebuilt names a fixed PrebuiltType and can embed a Header and promo entities.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.domain.model

import com.dranotix.tickets.newarchitecture.promomodules.data.model.PromoModuleEntity

sealed class CMSModule {
    data class Header(
        val settings: Settings?,
        val onContent: OnContent? = null,
        val underContent: UnderContent? = null,
        val foreground: Foreground? = null,
        val background: Background? = null,
        val criteria: Criteria? = null,
        val actionButtons: List<ActionButton>? = null
    ) : CMSModule()

    /**
     * Because promos is a var in the primary constructor, reassigning it after construction
     * changes this module's equals and hashCode results.
     */
    data class Prebuilt(
        val settings: Settings?,
        val type: PrebuiltType,
        val header: Header? = null,
        val criteria: Criteria? = null,
        var promos: List<PromoModuleEntity> = emptyList()
    ) : CMSModule()
}
