/*
 * Turns a secure-entry token into an on-screen barcode or an error row, with a tap-to-refresh
 * action. SecureEntryComposable gets a view model keyed by the token and runs setToken in a
 * launched effect. setToken decodes the token: decodeToken tries Base64 and JSON first, and
 * fallbackDecodeToken accepts the raw token when JSON fails. It then sends SetToken and makes one
 * choice: draw a static QR or PDF417 bitmap, start rotating-barcode polling, or send OnError. The
 * composable collects the view model's state and draws BarcodeImage, which picks a layout by
 * barcode type, or BarcodeError. The preview functions draw made-up bitmaps.
 */
package com.dranotix.presence

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.zxing.EncodeHintType
import com.dranotix.core.ui.sdk.TMSDKTheme
import com.dranotix.presence.time.SecureEntryClock
import com.dranotix.presence.token.DecodedTokenData
import com.dranotix.presence.util.fromBase64
import com.dranotix.presence.util.fromBase64Url
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

/**
 * Checked with matches(), so the whole token must consist of digits, upper-case letters, space or
 * one of $ % * + - . / : and hold at least one character.
 */
private val MICROFLEX_BARCODE_PATTERN: Pattern = Pattern.compile("[\\dA-Z $%*+\\-./:]+")
/**
 * Whole-string match of 12 to 18 digits plus one optional trailing letter, e.g. "123456789012A"
 * passes and the 11-digit "12345678901" fails.
 */
private val barcodeRegex = Pattern.compile("^[0-9]{12,18}[A-Za-z]?$")
/**
 * Standard Base64 alphabet with at most two trailing '=' signs, e.g. "AB12+/==" passes, while
 * URL-safe '-' or '_' fail.
 */
private val base64Regex = Pattern.compile("^[A-Za-z0-9+/]*={0,2}$")

/**
 * The view model is keyed by tokenData.token, so a different token string gets its own view model
 * instance. The effect is keyed by tokenData, so setToken runs again whenever tokenData stops
 * being equal to the previous value.
 */
@Composable
internal fun SecureEntryComposable(tokenData: SecureEntryFragment.TokenData, color: Color?) {
    val factory = SecureEntryViewModel.factory
    val viewModel: SecureEntryViewModel = viewModel(key = tokenData.token, factory = factory)
    val context = LocalContext.current
    LaunchedEffect(tokenData) {
        setToken(viewModel, tokenData, context)
    }
    // Written on every recomposition. This is outside the effect, so on first composition it runs
    // before setToken, and setToken reads isVoucher from tokenData rather than from this field.
    viewModel.isVoucher.value = tokenData.isVoucher

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Refresh always resyncs the clock without a callback. It re-runs setToken only when the state
    // holds a non-empty token plus both flags, and the rebuilt TokenData keeps isVoucher.
    val refreshCallback: () -> Unit = {
        SecureEntryClock.getInstance(context).syncTime(null)
        val value = viewModel.uiState.value
        val token = value.token
        val isThirdParty = value.isThirdParty
        val retVersion = value.retVersion

        if (!token.isNullOrEmpty() && isThirdParty != null && retVersion != null) {
            // Reads uiState.value at tap time, not the collected snapshot, so the replayed token
            // is whatever SetToken last stored in the view model.
            setToken(viewModel, SecureEntryFragment.TokenData(token, isThirdParty, retVersion, isVoucher = tokenData.isVoucher), context)
        }
    }
    // A bitmap takes precedence over the error flag; while neither is set, such as during polling
    // or clock sync, nothing is drawn.
    if (uiState.bitmap != null) {
        BarcodeImage(uiState, color, refreshCallback)
    } else if (uiState.shouldShowError) {
        BarcodeError(uiState.errorText, refreshCallback)
    }
}

@Composable
private fun BarcodeImage(state: SecureEntryViewModel.State, color: Color?, refreshCallback: () -> Unit) {
    val pair = state.bitmap ?: return
    val bitmap = pair.second
    // Dispatches on the type stored with the bitmap, so the layout always matches how the bitmap
    // was generated.
    when (val barcodeType = pair.first) {
        BarcodeType.Pdf417.Rotating.SignedAndEncrypted -> Pdf417RotatingSignedEncrypted(
            bitmap = bitmap,
            refreshCallback = refreshCallback,
        )

        // Static PDF417 hides the reset icon; both rotating variants listed here show it.
        BarcodeType.Pdf417.Static,
        BarcodeType.Pdf417.Rotating.Default,
        BarcodeType.Pdf417.Rotating.Encrypted -> Pdf417(
            bitmap = bitmap,
            shouldShowReset = barcodeType is BarcodeType.Pdf417.Rotating,
            refreshCallback = refreshCallback,
        )

        // The QR layout gets no refresh callback, so tapping a QR code does nothing.
        BarcodeType.QrCode -> QrCode(
            bitmap = bitmap,
            color = color,
        )

        is BarcodeType.Aztec -> AztecCode(
            bitmap = bitmap,
            refreshCallback = refreshCallback,
        )
    }
}

/**
 * The reset icon and the barcode image both trigger the same refresh callback.
 */
@Composable
fun Pdf417(
    bitmap: Bitmap,
    shouldShowReset: Boolean = false,
    refreshCallback: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Row(
            modifier = Modifier.padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = stringResource(R.string.se_sdk_default_screenshot_prompt),
                style = androidx.compose.ui.text.TextStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                    letterSpacing = 0.017.em,
                    lineHeight = 18.sp,
                ),
            )

            if (shouldShowReset) {
                Image(
                    modifier = Modifier
                        .size(20.dp)
                        .clickable(onClick = refreshCallback),
                    painter = painterResource(id = R.drawable.reset),
                    contentDescription = null
                )
            }
        }

        // Padding comes before the size, so the bitmap is stretched with FillBounds into exactly
        // 272 by 75 dp, ignoring its aspect ratio, and the 20 dp gap sits below it.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = 20.dp)
                .width(272.dp)
                .height(75.dp)
                .clickable(onClick = refreshCallback)
                .laserAnimation(laserColor = colorResource(id = R.color.se_sdk_default_animation_color)),
            contentScale = ContentScale.FillBounds
        )
    }
}

@Composable
fun QrCode(bitmap: Bitmap, color: Color?) {
    // Size is set before padding, so the 164 dp white square keeps a 22 dp margin and the code is
    // drawn in the inner 120 dp. With no color given, the theme's primary color is used.
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = Modifier
            .background(color = Color.White)
            .height(164.dp)
            .width(164.dp)
            .padding(22.dp)
            .qrCodeAnimation(borderColor = color ?: TMSDKTheme.colors.primary)
    )
}

@Composable
fun AztecCode(bitmap: Bitmap, refreshCallback: () -> Unit) {
    // Padding is applied before clickable, so only the inner 220 dp area responds to taps; the 12
    // dp white margin does not.
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = Modifier
            .background(color = Color.White)
            .height(244.dp)
            .width(244.dp)
            .laserAnimation(
                laserColor = colorResource(id = R.color.se_sdk_default_animation_color),
            )
            .padding(12.dp)
            .clickable(onClick = refreshCallback),
    )
}

@Composable
fun BarcodeError(
    message: String? = null,
    refreshCallback: () -> Unit
) {
    // 48 dp height minus 12 dp padding top and bottom leaves 24 dp, the same as the icon size.
    Row(
        modifier = Modifier
            .border(width = 1.dp, color = Color(0x33FFFFFF))
            .background(color = Color(0xCC121212))
            .fillMaxWidth()
            .height(48.dp)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            modifier = Modifier.padding(end = 8.dp),
            text = message ?: stringResource(R.string.se_sdk_default_error_try_again_text),
            color = Color.White,
            style = TMSDKTheme.typography.bodySmall,
        )

        Icon(
            painter = painterResource(id = R.drawable.reset),
            tint = Color.White,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable(onClick = refreshCallback),
        )
    }
}

@Composable
@Preview
internal fun SecureEntryComposablePreview() {
    SecureEntryComposable(SecureEntryFragment.TokenData(token = "token", isThirdParty = false, retVersion = RetVersion.Default), Color.Blue)
}

@Composable
@Preview
internal fun BarcodeImagePreview() {
    val bitmap = remember {
        Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            val paint = Paint().apply {
                color = android.graphics.Color.BLACK
            }
            var x = 0
            while (x < width) {
                canvas.drawRect(x.toFloat(), 0f, (x + 10).toFloat(), height.toFloat(), paint)
                x += 20
            }
        }
    }

    // Only the bitmap is set; every other State field keeps its default.
    val state = SecureEntryViewModel.State(
        bitmap = BarcodeType.Pdf417.Rotating.Default to bitmap
    )

    // Rotating.Default routes to Pdf417 with the reset icon shown.
    BarcodeImage(state, color = Color.Blue) { }
}

@Preview
@Composable
internal fun Pdf417RotatingSignedEncryptedPreview() {
    val bitmap = remember {
        Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            val paint = Paint().apply {
                color = android.graphics.Color.BLACK
            }
            var x = 0
            while (x < width) {
                canvas.drawRect(x.toFloat(), 0f, (x + 10).toFloat(), height.toFloat(), paint)
                x += 20
            }
        }
    }
    Pdf417RotatingSignedEncrypted(bitmap, refreshCallback = {})
}

@Preview
@Composable
internal fun Pdf417Preview() {
    val bitmap = remember {
        Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            val paint = Paint().apply {
                color = android.graphics.Color.BLACK
            }
            var x = 0
            while (x < width) {
                canvas.drawRect(x.toFloat(), 0f, (x + 10).toFloat(), height.toFloat(), paint)
                x += 20
            }
        }
    }

    Pdf417(
        bitmap = bitmap,
        shouldShowReset = true,
    ) { }
}

@Preview
@Composable
internal fun QrCodeOrAztecPreview() {
    val bitmap = remember {
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            val paint = Paint()
            // Splits 100 px into a 21 by 21 grid, so each cell is about 4.76 px wide.
            val cellSize = 100f / 21
            // A fixed seed makes the random cells the same in every preview render.
            val random = java.util.Random(1234)
            for (x in 0 until 21) {
                for (y in 0 until 21) {
                    // The three 4 by 4 corner blocks are always black. Because of
                    // short-circuiting, nextBoolean is only drawn for cells outside those blocks.
                    val isBlack = (x < 4 && y < 4) || (x < 4 && y > 16) || (x > 16 && y < 4) || random.nextBoolean()
                    paint.color = if (isBlack) android.graphics.Color.BLACK else android.graphics.Color.WHITE
                    canvas.drawRect(x * cellSize, y * cellSize, (x + 1) * cellSize, (y + 1) * cellSize, paint)
                }
            }
        }
    }
    QrCode(bitmap, color = Color.Blue)
}

@Composable
@Preview
internal fun AztecCodeOrAztecPreview() {
    val bitmap = aztecCodeBitmap("Test Aztec Code")
    AztecCode(bitmap, refreshCallback = {})
}

/**
 * Encodes with ZXing at a requested 220 by 220 and copies the BitMatrix one pixel at a time. The
 * result's size is taken from the matrix, not from the requested numbers.
 */
fun aztecCodeBitmap(messageToEncode: String): Bitmap {
    val aztecWriter = com.google.zxing.aztec.AztecWriter()
    // An empty hints map, so the encoder runs with its default settings.
    val hints: MutableMap<EncodeHintType, Any> by lazy { mutableMapOf() }
    val bitMatrix = aztecWriter.encode(messageToEncode, com.google.zxing.BarcodeFormat.AZTEC, 220, 220, hints)
    val width = bitMatrix.width
    val height = bitMatrix.height
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    for (x in 0 until width) {
        for (y in 0 until height) {
            bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
        }
    }
    return bitmap
}

@Composable
@Preview
internal fun BarcodeErrorPreview() {
    BarcodeError(message = "This is an error message") { }
}

@Composable
@Preview
internal fun BarcodeErrorDefaultPreview() {
    BarcodeError { }
}

@Composable
private fun Pdf417RotatingSignedEncrypted(
    bitmap: Bitmap,
    refreshCallback: () -> Unit
) {
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = Modifier
            .background(color = Color.White)
            .width(310.dp)
            .height(276.dp)
            .padding(16.dp)
            .clickable(onClick = refreshCallback)
            .laserAnimation(laserColor = colorResource(id = R.color.se_sdk_default_animation_color)),
        contentScale = ContentScale.FillBounds
    )
}

/**
 * Must run on a context that can resolve dimension resources. SetToken is always sent before any
 * bitmap or polling request. The later branches are tried in order, and the first whose retVersion
 * and required fields match wins.
 */
fun setToken(viewModel: SecureEntryViewModel, tokenData: SecureEntryFragment.TokenData, context: Context) {
    val token = tokenData.token
    val isThirdParty = tokenData.isThirdParty
    val retVersion = tokenData.retVersion
    val isVoucher = tokenData.isVoucher

    // Third-party tokens are not decoded; the whole string becomes the barcode. Otherwise
    // decodeToken may return null, which leaves every derived field below null.
    val entryData = if (isThirdParty) EntryData(barcode = token) else decodeToken(token)
    viewModel(SecureEntryViewModel.Intent.SetToken(token, isThirdParty, retVersion, entryData?.customerKey))

    // The QR path is used for third-party tokens, vouchers, or a Default retVersion whose decoded
    // data says it is a QR code. For example, a third-party token "ABC" yields EntryData(barcode =
    // "ABC") and a QR bitmap.
    val useDeviceClient =
        isThirdParty || (retVersion is RetVersion.Default && entryData?.isQRCode == true) || isVoucher

    val barcodeData = entryData?.barcode
    val eventKey = entryData?.eventKey
    // The public key is decoded as Base64URL but its signature as standard Base64; both stay null
    // when the decoded token lacks them.
    val decodedDevicePublicKey = entryData?.devicePublicKey?.let { fromBase64Url(it) }
    val base64DecodedDevicePublicKey = entryData?.devicePublicKeySignature?.let { fromBase64(it) }
    val rotatingToken = entryData?.token

    // If the QR path applies but no barcode was decoded, control falls through to the retVersion
    // branches below instead of failing here.
    if (useDeviceClient && barcodeData != null) {
        viewModel(
            SecureEntryViewModel.Intent.GenerateBitmap(
                barcode = barcodeData,
                barcodeType = BarcodeType.QrCode,
                imageWidth = context.resources.getDimensionPixelSize(BarcodeType.QrCode.width),
                imageHeight = context.resources.getDimensionPixelSize(BarcodeType.QrCode.height),
            )
        )
    } else if (
        retVersion is RetVersion.SignedAndEncrypted &&
        eventKey != null &&
        decodedDevicePublicKey != null &&
        base64DecodedDevicePublicKey != null &&
        rotatingToken != null
    ) {
        viewModel.startPollingRet(
            RetPollingData.Signed(
                token = rotatingToken,
                eventKey = eventKey,
                devicePublicKey = decodedDevicePublicKey,
                devicePublicKeySignature = base64DecodedDevicePublicKey,
                deviceKey = retVersion.deviceKey,
                barcodeType = if (retVersion.barcodeFormat == BarcodeFormat.AZTEC) BarcodeType.Aztec.SignedAndEncrypted else BarcodeType.Pdf417.Rotating.SignedAndEncrypted,
                bitmapWidth = context.resources.getDimensionPixelSize(
                    if (retVersion.barcodeFormat == BarcodeFormat.AZTEC) {
                        BarcodeType.Aztec.SignedAndEncrypted.width
                    } else {
                        BarcodeType.Pdf417.Rotating.SignedAndEncrypted.width
                    }
                ),
                bitmapHeight = context.resources.getDimensionPixelSize(
                    if (retVersion.barcodeFormat == BarcodeFormat.AZTEC) {
                        BarcodeType.Aztec.SignedAndEncrypted.height
                    } else {
                        BarcodeType.Pdf417.Rotating.SignedAndEncrypted.height
                    }
                ),
                getCurrentTime = { getCurrentTime(context) },
            )
        )
    } else if (
        retVersion is RetVersion.Encrypted &&
        eventKey != null &&
        rotatingToken != null &&
        decodedDevicePublicKey != null &&
        base64DecodedDevicePublicKey != null
    ) {
        viewModel.startPollingRet(
            RetPollingData.Encrypted(
                token = rotatingToken,
                eventKey = eventKey,
                devicePublicKey = decodedDevicePublicKey,
                devicePublicKeySignature = base64DecodedDevicePublicKey,
                barcodeType = if (retVersion.barcodeFormat == BarcodeFormat.AZTEC) {
                    BarcodeType.Aztec.Encrypted
                } else {
                    BarcodeType.Pdf417.Rotating.Encrypted
                },
                bitmapWidth = context.resources.getDimensionPixelSize(
                    if (retVersion.barcodeFormat == BarcodeFormat.AZTEC) {
                        BarcodeType.Aztec.Encrypted.width
                    } else {
                        BarcodeType.Pdf417.Rotating.Encrypted.width
                    }
                ),
                bitmapHeight = context.resources.getDimensionPixelSize(
                    if (retVersion.barcodeFormat == BarcodeFormat.AZTEC) {
                        BarcodeType.Aztec.Encrypted.height
                    } else {
                        BarcodeType.Pdf417.Rotating.Encrypted.height
                    }
                ),
                getCurrentTime = { getCurrentTime(context) },
            )
        )
    } else if (retVersion is RetVersion.Default && entryData != null && entryData.isStaticPdf417 && barcodeData != null) {
        viewModel.invoke(SecureEntryViewModel.Intent.GenerateBitmap(
            barcode = barcodeData,
            barcodeType = BarcodeType.Pdf417.Static,
            imageWidth = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Static.width),
            imageHeight = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Static.height),
        ))
    } else if (retVersion is RetVersion.Default) {
        // A now() that throws is treated as an unsynced clock, which takes the sync path below.
        var now: Date? = null
        try {
            now = SecureEntryClock.getInstance(context).now()
        } catch (e: Exception) {
            // Do nothing
        }
        if (now != null) {
            viewModel.startPollingRet(
                RetPollingData.Default(
                    token = entryData?.token,
                    customerKey = entryData?.customerKey,
                    eventKey = entryData?.eventKey,
                    bitmapWidth = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Rotating.Default.width),
                    bitmapHeight = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Rotating.Default.height),
                ) {
                    getCurrentTime(context)
                }
            )
        } else {
            // Polling starts only once the sync reports back, so no bitmap appears until then.
            // Either outcome starts polling with the same fields, so a failed sync still yields a
            // barcode.
            SecureEntryClock.getInstance(context.applicationContext).syncTime(object : SecureEntryClock.Callback {
                override fun onComplete(offset: Long, now: Date) {
                    viewModel.startPollingRet(
                        RetPollingData.Default(
                            token = entryData?.token,
                            customerKey = entryData?.customerKey,
                            eventKey = entryData?.eventKey,
                            bitmapWidth = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Rotating.Default.width),
                            bitmapHeight = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Rotating.Default.height),
                        ) {
                            getCurrentTime(context)
                        }
                    )
                }

                override fun onError() {
                    viewModel.startPollingRet(
                        RetPollingData.Default(
                            token = entryData?.token,
                            customerKey = entryData?.customerKey,
                            eventKey = entryData?.eventKey,
                            bitmapWidth = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Rotating.Default.width),
                            bitmapHeight = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Rotating.Default.height),
                        ) {
                            // On sync failure the device clock is used directly, without trying
                            // the synced clock first.
                            Calendar.getInstance().time
                        }
                    )
                }
            })
        }
    } else {
        // Reached only when retVersion is not RetVersion.Default and neither polling branch had
        // all of its fields.
        viewModel(SecureEntryViewModel.Intent.OnError)
    }
}

/**
 * Prefers the synced clock; any exception from it yields the device's current time instead.
 */
private fun getCurrentTime(context: Context): Date {
    return try {
        SecureEntryClock.getInstance(context).now()
    } catch (e: Exception) {
        Calendar.getInstance().time
    }
}

/**
 * Decodes standard Base64 into UTF-8 JSON and maps it onto EntryData, with rotatingToken renamed
 * to token. Bad Base64 lands in the first catch and malformed JSON in the second; both retry with
 * fallbackDecodeToken.
 */
fun decodeToken(token: String): EntryData? {
    return try {
        val decodedBytes = Base64.decode(token, Base64.DEFAULT)
        val decodedString = String(decodedBytes, Charsets.UTF_8)
        val gson = Gson()
        val decodedToken = gson.fromJson(decodedString, DecodedTokenData::class.java)
        decodedToken?.let {
            EntryData(
                barcode = it.barcode,
                entryToken = it.entryToken,
                customerKey = it.customerKey,
                eventKey = it.eventKey,
                devicePublicKey = it.devicePublicKey,
                devicePublicKeySignature = it.devicePublicKeySignature,
                token = it.rotatingToken
            )
        }
    } catch (e: IllegalArgumentException) {
        fallbackDecodeToken(token)
    } catch (e: JsonSyntaxException) {
        fallbackDecodeToken(token)
    }
}

/**
 * Keeps the raw token as the barcode, with no other fields set, when it fully matches any of the
 * three patterns. For example, the 15 digits "123456789012345" match barcodeRegex, while "hello
 * world" fails all three and returns null.
 */
fun fallbackDecodeToken(token: String): EntryData? {
    return when {
        base64Regex.matcher(token).matches() || barcodeRegex.matcher(token).matches() || isMicroflexBarcode(token) -> EntryData(
            barcode = token
        )

        else -> {
            null
        }
    }
}

private fun isMicroflexBarcode(barcode: String): Boolean {
    return MICROFLEX_BARCODE_PATTERN.matcher(barcode).matches()
}
