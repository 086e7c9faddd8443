/*
 * Sealed set of cases in which only Barcode carries a token, third-party flag and RetVersion,
 * BarcodeAvailableAt carries an availableAt string, and the other five objects hold no data.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.models

import com.dranotix.presence.RetVersion

/**
 * Being sealed, a when over these cases can be exhaustive without an else branch.
 */
sealed class BarcodeOrMessaging {
    data class Barcode(val token: String, val isThirdParty: Boolean, val retVersion: RetVersion) :
        BarcodeOrMessaging()

    data class BarcodeAvailableAt(val availableAt: String) : BarcodeOrMessaging()
    object BarcodeHelpCenter : BarcodeOrMessaging()
    object BarcodeWalletOnly : BarcodeOrMessaging()
    object BarCodeAvailableBeforeEvent : BarcodeOrMessaging()
    object UseOwnDevice : BarcodeOrMessaging()
    object InAppVerification : BarcodeOrMessaging()
}
