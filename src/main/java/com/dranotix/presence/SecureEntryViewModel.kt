/*
 * Turns a ticket's entry token into a barcode bitmap that the UI reads from a StateFlow. Callers
 * send intents through invoke: SetToken stores the token and clears any error, GenerateBitmap
 * draws a fixed barcode once, and OnError drops the bitmap and raises the error flag.
 * startPollingRet runs a loop that builds the rotating text with rotatingBarcode and the signer's
 * one-time codes, draws it off the main thread with ZXing, and repeats. At most one polling job
 * runs, because both SetToken and startPollingRet cancel the previous one first.
 */
package com.dranotix.presence

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.dranotix.presence.signing.RetSigner
import com.dranotix.presence.util.toBase64Url
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of one ticket's entry barcode: the token it was given and the bitmap drawn from it. A rotating
 * token is drawn again every [RET_REFRESH_MILLIS] with the moment's one-time codes.
 */
class SecureEntryViewModel(private val signer: RetSigner) : ViewModel() {

    /**
     * One immutable snapshot for the UI; every change goes through copy inside _uiState.update, so
     * any field not named keeps its value. bitmap pairs the image with the type it was drawn as.
     */
    data class State(
        val token: String? = null,
        val isThirdParty: Boolean? = null,
        val retVersion: RetVersion? = null,
        val customerKey: String? = null,
        val bitmap: Pair<BarcodeType, Bitmap>? = null,
        val shouldShowError: Boolean = false,
        val errorText: String? = null
    )

    sealed class Intent {
        /**
         * Draws nothing itself; it only records the token data, and the drawing comes later from
         * GenerateBitmap or startPollingRet.
         */
        data class SetToken(
            val token: String,
            val isThirdParty: Boolean,
            val retVersion: RetVersion,
            val customerKey: String?
        ) : Intent()

        /**
         * Encodes the given text exactly as it is, once, at the requested pixel size.
         */
        data class GenerateBitmap(
            val barcode: String,
            val barcodeType: BarcodeType,
            val imageWidth: Int,
            val imageHeight: Int
        ) : Intent()

        /**
         * Clears the bitmap as well, so an old barcode isn't shown next to the error.
         */
        object OnError : Intent()
    }

    private val _uiState = MutableStateFlow(State())
    val uiState: StateFlow<State> = _uiState.asStateFlow()

    val isVoucher = MutableStateFlow(false)

    /**
     * The running rotation loop, or null before the first startPollingRet; kept so that it can be
     * cancelled.
     */
    private var pollingJob: Job? = null

    operator fun invoke(intent: Intent) {
        when (intent) {
            is Intent.SetToken -> {
                // Cancelling first stops a rotation for the previous token from overwriting the
                // bitmap after the new token is stored.
                pollingJob?.cancel()
                _uiState.update {
                    it.copy(
                        token = intent.token,
                        isThirdParty = intent.isThirdParty,
                        retVersion = intent.retVersion,
                        customerKey = intent.customerKey,
                        shouldShowError = false,
                        errorText = null
                    )
                }
            }

            is Intent.GenerateBitmap -> viewModelScope.launch {
                // Runs in its own viewModelScope coroutine, not in pollingJob, so SetToken doesn't
                // cancel it.
                showBarcode(intent.barcode, intent.barcodeType, intent.imageWidth, intent.imageHeight)
            }

            // The token fields are kept, so a later intent can draw again without setting the
            // token anew.
            Intent.OnError -> _uiState.update { it.copy(bitmap = null, shouldShowError = true) }
        }
    }

    /**
     * Draws the rotating barcode now and again every [RET_REFRESH_MILLIS] until another token is set.
     */
    internal fun startPollingRet(data: RetPollingData) {
        // Starting again replaces the old loop instead of running two side by side.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            // isActive is checked on each turn, and cancelling also interrupts the delay, so the
            // loop stops within one step.
            while (isActive) {
                val barcode = rotatingBarcode(data)
                // Missing data, possible only for the Default version, ends the loop after the
                // error is reported; it isn't retried.
                if (barcode == null) {
                    invoke(Intent.OnError)
                    return@launch
                }
                // showBarcode suspends until the bitmap is stored, so the refresh interval is
                // counted from the end of each draw.
                showBarcode(barcode, data.barcodeType, data.bitmapWidth, data.bitmapHeight)
                delay(RET_REFRESH_MILLIS)
            }
        }
    }

    /**
     * The text of a rotating barcode at this moment: the ticket's rotating token, the one-time code of
     * the event key (and of the customer key for the default version) and the time in seconds; an
     * encrypted one adds the device public key and its signature, a signed one the device key too.
     */
    internal fun rotatingBarcode(data: RetPollingData): String? = when (data) {
        is RetPollingData.Default -> {
            val token = data.token
            val eventKey = data.eventKey
            val customerKey = data.customerKey
            if (token == null || eventKey == null || customerKey == null) {
                null
            } else {
                // A single reading of the time serves both codes and the seconds field, so all of
                // them describe the same moment; for example, 45_678 ms gives the seconds field
                // 45.
                val now = data.getCurrentTime().time
                // Produces text such as "tok::123456::654321::45".
                listOf(token, signer.oneTimeCode(eventKey, now), signer.oneTimeCode(customerKey, now), now / 1000)
                    .joinToString(SEPARATOR)
            }
        }

        is RetPollingData.Encrypted -> {
            // Carries no customer-key code; the key bytes and the signature are written as
            // URL-safe Base64 without padding.
            val now = data.getCurrentTime().time
            listOf(
                data.token, signer.oneTimeCode(data.eventKey, now), now / 1000,
                data.devicePublicKey.toBase64Url(), data.devicePublicKeySignature.toBase64Url()
            ).joinToString(SEPARATOR)
        }

        is RetPollingData.Signed -> {
            // Same fields as Encrypted, then the device key's keyId and signature, appended as
            // they are.
            val now = data.getCurrentTime().time
            listOf(
                data.token, signer.oneTimeCode(data.eventKey, now), now / 1000,
                data.devicePublicKey.toBase64Url(), data.devicePublicKeySignature.toBase64Url(),
                data.deviceKey.keyId, data.deviceKey.signature
            ).joinToString(SEPARATOR)
        }
    }

    /**
     * Encoding runs on the Default dispatcher, and any exception becomes null and goes to OnError
     * instead of crashing the coroutine.
     */
    private suspend fun showBarcode(barcode: String, barcodeType: BarcodeType, width: Int, height: Int) {
        val bitmap = withContext(Dispatchers.Default) {
            runCatching { encode(barcode, barcodeType, width, height) }.getOrNull()
        }
        if (bitmap == null) {
            invoke(Intent.OnError)
        } else {
            // A successful draw also clears an earlier error flag.
            _uiState.update { it.copy(bitmap = barcodeType to bitmap, shouldShowError = false) }
        }
    }

    private fun encode(barcode: String, barcodeType: BarcodeType, width: Int, height: Int): Bitmap {
        val format = when (barcodeType) {
            BarcodeType.QrCode -> com.google.zxing.BarcodeFormat.QR_CODE
            is BarcodeType.Pdf417 -> com.google.zxing.BarcodeFormat.PDF_417
            is BarcodeType.Aztec -> com.google.zxing.BarcodeFormat.AZTEC
        }
        // A margin of 0 removes ZXing's quiet zone; the bitmap takes its size from the returned
        // matrix, not from the requested width and height.
        val matrix = MultiFormatWriter().encode(
            barcode, format, width, height, mapOf(EncodeHintType.MARGIN to 0)
        )
        // Pixels are laid out row by row; with width 100, index 250 maps to x 50, y 2.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        /**
         * The interval between redraws in the polling loop.
         */
        const val RET_REFRESH_MILLIS = 15_000L
        private const val SEPARATOR = "::"

        /**
         * The signer comes from the SDK's Koin context, which SecureEntryFragment loads in
         * onCreateView before the composable runs.
         */
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { SecureEntryViewModel(SecureEntryKoinContext.getKoin().get()) }
        }
    }
}
