package com.dranotix.authenticationsdk

/**
 * Backend services an external-token login signs the user in to.
 */
enum class BackendService(val authSource: AuthSource) {
    HOST(AuthSource.HOST),
    ARCHTICS(AuthSource.ARCHTICS),
    MICROFLEX(AuthSource.MFX)
}
