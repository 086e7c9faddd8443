package com.dranotix.discoveryapi.enums

/**
 * The markets discovery can browse, one per country site.
 */
enum class TMMarketDomain {
    US, CA, MX, AU, NZ, UK, IE, BE, CZ, DK, DE, ES, NL, NO, AT, PL, ZA, FI, SE, CH, AE
}
