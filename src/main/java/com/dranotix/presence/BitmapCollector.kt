/*
 * Collects view model states and hands each non-null bitmap, with its barcode type, to the
 * fragment's secure entry view along with a subtitle; states without a bitmap are skipped.
 */
package com.dranotix.presence

import kotlinx.coroutines.flow.FlowCollector

private class BitmapCollector<T>(
    private val fragment: SecureEntryFragment,
    private val tokenData: SecureEntryFragment.TokenData,
    private val subtitleText: String,
) : FlowCollector<SecureEntryViewModel.State> {
    override suspend fun emit(value: SecureEntryViewModel.State) {
        value.bitmap?.let { (barcodeType, bitmap) ->
            fragment.secureEntryView.showBitmap(
                bitmap = bitmap,
                barcodeType = barcodeType,
                subtitleText = if (fragment.isMicroflexBarcode(tokenData.token) &&
                    barcodeType == BarcodeType.QrCode
                ) {
                    // A token the fragment treats as microflex and shown as a QR code gets no
                    // subtitle; every other case gets subtitleText.
                    null
                } else {
                    subtitleText
                }
            )
        }
    }
}
