package com.dranotix.discoveryapi

/**
 * Supplies the key that the interceptors add to every discovery request.
 */
fun interface ApiKeyProvider {
    fun getApiKey(): String
}
