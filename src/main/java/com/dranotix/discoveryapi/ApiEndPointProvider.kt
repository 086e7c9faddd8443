package com.dranotix.discoveryapi

/**
 * The hosts the interceptors send discovery requests to: the API host and the web (venue info) host.
 */
interface ApiEndPointProvider {
    val discoveryEndpoint: String
    val webEndpoint: String
}
