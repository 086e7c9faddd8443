package com.dranotix.authenticationsdk.internal.external

/**
 * Supplies a fresh token of the host app's own sign-in for an external-token login.
 */
fun interface ExternalTokenProvider {
    suspend fun provideExternalToken(): String?
}
