package com.dranotix.presence

import java.io.Serializable

/**
 * The device key a signed rotating barcode is bound to: its id and the binding service's signature of it.
 */
data class DeviceKey(
    val keyId: String,
    val signature: String
) : Serializable
