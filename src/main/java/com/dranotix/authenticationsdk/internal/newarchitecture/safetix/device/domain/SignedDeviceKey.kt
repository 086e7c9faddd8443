package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain

/**
 * A device key signed by the binding service.
 */
data class SignedDeviceKey(
    val keyId: String,
    val signature: String
)
