package com.dranotix.discoveryapi.mfx

import com.dranotix.discoveryapi.enums.TMMarketDomain

/**
 * Markets served by the international platform: every market but the North American ones
 * (US, CA, MX) and AU/NZ.
 */
fun TMMarketDomain?.isMFXMarket(): Boolean = when (this) {
    null, TMMarketDomain.US, TMMarketDomain.CA, TMMarketDomain.MX, TMMarketDomain.AU, TMMarketDomain.NZ -> false
    else -> true
}
