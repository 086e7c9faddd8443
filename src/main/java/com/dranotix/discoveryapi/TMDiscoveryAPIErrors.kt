package com.dranotix.discoveryapi

/**
 * The error body of the discovery services: a list of errors, each with its code and detail.
 */
data class TMDiscoveryAPIErrors(val errors: List<TMDiscoveryAPIError>? = null) {
    data class TMDiscoveryAPIError(
        val code: String? = null,
        val detail: String? = null,
        val status: String? = null
    )
}
