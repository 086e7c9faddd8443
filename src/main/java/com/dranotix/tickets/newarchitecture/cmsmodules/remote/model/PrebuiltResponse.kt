package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

/** Metadata of a prebuilt module: its type name and its settings. */
data class PrebuiltResponse(
    val type: String?,
    val settings: SettingsResponse?
) {
    data class SettingsResponse(
        val showWalletButton: Boolean?,
        val promoKey: String?
    )
}
