/*
 * Names the reasons a device-binding call can be refused, and derives one from an HTTP status
 * code.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.result

import retrofit2.Response

/**
 * Why a device-binding step was refused.
 */
enum class DeviceBindingError {
    NotAuthorized,
    KeyNotFound,
    AlreadyBound,
    Refused;

    companion object {
        /**
         * Codes not listed here, such as 500 or even 204, fall to Refused.
         */
        internal fun fromResponse(response: Response<*>): DeviceBindingError = when (response.code()) {
            401, 403 -> NotAuthorized
            404 -> KeyNotFound
            409 -> AlreadyBound
            else -> Refused
        }
    }
}
