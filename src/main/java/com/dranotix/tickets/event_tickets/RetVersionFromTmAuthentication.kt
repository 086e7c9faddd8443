package com.dranotix.tickets.event_tickets

import android.content.Context
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.presence.BarcodeFormat
import com.dranotix.presence.DeviceKey
import com.dranotix.presence.RetVersion

/**
 * A device-bound (SIGNED) ticket's code is signed for this device: the key the auth SDK keeps for
 * the app, with its attestation as the signature. Without one the code stays encrypted only.
 */
internal suspend fun retVersionFromTmAuthentication(
    authentication: TMAuthentication,
    context: Context,
    authSource: AuthSource,
    presenter: TmxTicketBarcodeContract.Presenter,
    barcodeFormat: BarcodeFormat,
): RetVersion {
    val deviceKey = (authentication.findDeviceKey(context, authSource, context.packageName) as? BaseResult.Success)?.value
    val signature = deviceKey?.attestation
    return if (deviceKey != null && signature != null) {
        RetVersion.SignedAndEncrypted(DeviceKey(deviceKey.keyId, signature), barcodeFormat)
    } else {
        RetVersion.Encrypted(barcodeFormat)
    }
}
