package com.dranotix.tickets.newarchitecture.promomodules.data.model

/** One promotion of a promotional CMS module: its picture, button title and link. */
data class PromoModuleEntity(
    val imageURL: String?,
    val buttonTitle: String?,
    val promoURL: String?,
    val openInExternalBrowser: Boolean = false
)
