package com.dranotix.presence.token

/**
 * The JSON inside a ticket's Base64 entry token.
 */
data class DecodedTokenData(
    val barcode: String? = null,
    val entryToken: String? = null,
    val customerKey: String? = null,
    val eventKey: String? = null,
    val devicePublicKey: String? = null,
    val devicePublicKeySignature: String? = null,
    val rotatingToken: String? = null
)
