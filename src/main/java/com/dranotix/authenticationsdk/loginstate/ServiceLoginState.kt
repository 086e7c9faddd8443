package com.dranotix.authenticationsdk.loginstate

/**
 * Steps of a sign-in or sign-out that the SDK publishes to observers.
 */
enum class ServiceLoginState {
    LOGIN_STARTED,
    LOGIN_COMPLETED,
    LOGIN_FAILED,
    LOGOUT_STARTED,
    LOGOUT_COMPLETED
}
