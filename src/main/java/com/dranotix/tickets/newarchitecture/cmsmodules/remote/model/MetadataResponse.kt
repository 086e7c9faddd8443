/*
 * Builds domain Settings from metadata; criteria is not used here and is read separately during
 * header mapping.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Settings

data class MetadataResponse(
    val custom: CustomResponse?,
    val prebuilt: PrebuiltResponse?,
    val criteria: CriteriaResponse?
) {
    fun toSettings() = Settings(
        identifier = custom?.identifier,
        showWalletButton = prebuilt?.settings?.showWalletButton,
        promoKey = prebuilt?.settings?.promoKey
    )
}
