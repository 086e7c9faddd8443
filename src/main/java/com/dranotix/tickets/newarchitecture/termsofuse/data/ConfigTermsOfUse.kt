package com.dranotix.tickets.newarchitecture.termsofuse.data

/**
 * Terms of use from the member's Archtics configuration; the version may be missing.
 */
data class ConfigTermsOfUse(
    val version: String?,
    val termsOfUse: String
) {
    val text: String
        get() = termsOfUse
}
