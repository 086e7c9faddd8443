/*
 * Fetches the terms from the server as ApiTermsOfUse and records the acceptance of a given
 * version.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.data

interface TermsOfUseRemoteDataSource {
    suspend fun loadTermsOfUse(): ApiTermsOfUse
    suspend fun acceptTermsOfUse(version: String)
}
