package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain

/**
 * A device key of this app; attestation is set once the key is attested for an event.
 */
data class DeviceKey(
    val keyId: String,
    val publicKey: String?,
    val attestation: String? = null
)
