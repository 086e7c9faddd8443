package com.dranotix.discoveryapi.enums

/**
 * The deployment the discovery pages and services are taken from. Only Production uses the
 * market's public host; the others use the market's custom domain.
 */
enum class TMEnvironment {
    Production, Beta, Alpha
}
