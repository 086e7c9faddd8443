package com.dranotix.tickets.newarchitecture.cmsmodules.domain.model

/** A module's settings: its custom identifier, the wallet button flag and the promo key. */
data class Settings(
    val identifier: String?,
    val showWalletButton: Boolean?,
    val promoKey: String?
)
