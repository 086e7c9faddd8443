/*
 * Enumerates four kinds of identity operation: login, token refresh, logout and registration.
 */
package com.alnovex.venueidentity.model

enum class IS7Type {
    LOGIN,
    REFRESH_TOKEN,
    LOGOUT,
    REGISTRATION
}
