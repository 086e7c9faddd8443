package com.dranotix.tickets.newarchitecture.termsofuse.data

/**
 * Terms of use carried by the member's Archtics configuration, if any.
 */
interface TermsOfUseConfigDataSource {
    suspend fun getTermsOfUse(): ConfigTermsOfUse?
}
