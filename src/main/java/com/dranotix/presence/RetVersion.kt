package com.dranotix.presence

import java.io.Serializable

/**
 * How a ticket's entry token is shown: rotating (default), encrypted, signed and encrypted (bound to a
 * device key), or suppressed (no barcode in the app).
 */
sealed class RetVersion : Serializable {
    object Default : RetVersion()

    object Suppressed : RetVersion()

    data class Encrypted(val barcodeFormat: BarcodeFormat) : RetVersion()

    data class SignedAndEncrypted(
        val deviceKey: DeviceKey,
        val barcodeFormat: BarcodeFormat
    ) : RetVersion()
}
