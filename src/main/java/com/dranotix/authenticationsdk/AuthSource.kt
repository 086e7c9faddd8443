package com.dranotix.authenticationsdk

/**
 * Backend a token is issued for.
 */
enum class AuthSource {
    HOST,
    ARCHTICS,
    MFX,
    SPORTXR,
    BACKEND
}
