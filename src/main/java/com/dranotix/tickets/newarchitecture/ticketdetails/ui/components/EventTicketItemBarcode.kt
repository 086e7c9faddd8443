/*
 * Builds the barcode face of a ticket card in Compose by stacking layers in one Box: a background
 * image or plain surface, a foil overlay driven by sensor data, a header, an optional assignment
 * banner, a centred content column, and a bottom details panel. The content column picks one panel
 * from the item's barcode-or-messaging state, unless the item uses identity entry, in which case
 * the in-app verification notice wins. The smaller composables below render those panels with a
 * shared white-border and tinted-background look, and several split a translated string on "*" so
 * one piece can be styled as a link or in bold. EventTicketImage holds the event artwork in
 * composable state, loading it off the main thread through getBitmapFromUrl and Coil. Previews at
 * the end render each panel on its own.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.Coil
import coil.request.ImageRequest
import com.dranotix.core.ui.sdk.TMSDKTheme
import com.dranotix.presence.BarcodeError
import com.dranotix.presence.SecureEntryComposable
import com.dranotix.presence.SecureEntryFragment
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketTabs
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.HoloFoilOverlayV10
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.BarcodeOrMessaging
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.SensorDataUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.VoucherUI
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import com.dranotix.tickets.util.TmxWebUriHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.ui.tooling.preview.PreviewParameter

/**
 * Lays out one ticket card, and selectedTab chooses between artwork with ticket details on the
 * Tickets tab and a plain surface with voucher details on any other tab. Box children paint in
 * declaration order, so each later call below draws over the earlier ones.
 */
@Composable
internal fun EventTicketItemBarcode(
    ticketUIItem: TicketUIItem,
    eventImage: String?,
    sensorData: SensorDataUI? = null,
    selectedTab: TicketTabs,
    voucher: VoucherUI? = null,
    isSelected: Boolean,
    isGuest: Boolean,
) {
    // The 450 dp minimum is 24 dp taller than the 426 dp band that the image, plain surface and
    // foil overlay all share.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 450.dp)
            .background(TicketsSDKTheme.colors.surfaceContainerVariant)
    ) {
        // Only the Tickets tab shows event artwork. Every other tab gets a surface-coloured block
        // of the same 426 dp height, so the overlay and header sit on a band of equal size either
        // way.
        if (selectedTab == TicketTabs.Tickets) {
            EventTicketImage(eventImage)
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(426.dp)
                    .background(color = TicketsSDKTheme.colors.surface)
            )
        }

        // Declared after the background so it paints on top. Its 426 dp height matches the band
        // beneath, and the transparent background lets that band show through.
        HoloFoilOverlayV10(
            sensorData,
            Modifier
                .background(Color.Transparent)
                .fillMaxWidth()
                .height(426.dp),
        )

        // useTMLogo follows isSelected, so the header changes with this card's selection state.
        EventTicketItemHeader(
            ticketUIItem.wayFindingBackgroundColor,
            ticketUIItem.isFaceValue,
            useTMLogo = isSelected
        )

        // The banner appears only for identity-entry items. shouldShowAssignInfo then picks its
        // suffix text.
        if (ticketUIItem.isIdentityEntry) {
            AssignTicketsBanner(ticketUIItem.shouldShowAssignInfo, isGuest)
        }

        // matchParentSize sizes the column to the Box without taking part in the Box's own
        // measurement. The vertical padding is 50 dp for identity entry rather than 30 dp, which
        // keeps content below the banner that is shown in that case.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(
                    horizontal = 20.dp,
                    vertical = if (ticketUIItem.isIdentityEntry) 50.dp else 30.dp
                )
                .align(Alignment.TopCenter)
                .matchParentSize()
        ) {
            // Identity entry takes precedence: when isIdentityEntry is true, barcodeOrMessaging is
            // ignored and only the verification notice is shown, with a link when
            // identityEntryInfoUrl is non-empty.
            if (ticketUIItem.isIdentityEntry) {
                InAppVerificationMessaging(url = ticketUIItem.identityEntryInfoUrl)
            } else {
                // Inside each branch, reading fields such as token or availableAt relies on Kotlin
                // smart-casting barcodeOrMessaging to the matched subtype.
                when (ticketUIItem.barcodeOrMessaging) {
                    is BarcodeOrMessaging.Barcode -> {
                        // The fourth TokenData value is true exactly when a voucher was passed in.
                        // The wayfinding colour is handed through alongside the token data.
                        SecureEntryComposable(
                            SecureEntryFragment.TokenData(
                                ticketUIItem.barcodeOrMessaging.token,
                                ticketUIItem.barcodeOrMessaging.isThirdParty,
                                ticketUIItem.barcodeOrMessaging.retVersion,
                                voucher != null
                            ),
                            ticketUIItem.wayFindingBackgroundColor
                        )
                        // The voucher note appears only under a live barcode and only when voucher
                        // is non-null. The 16 dp spacer separates it from the barcode.
                        voucher?.let {
                            Spacer(modifier = Modifier.height(16.dp))
                            Box(
                                modifier = Modifier.background(
                                    color = Color(0xFF242424).copy(alpha = .7f),
                                    shape = RoundedCornerShape(4.dp),
                                ),
                            ) {
                                // The Canvas fills the Box through matchParentSize, so the Box
                                // takes its size from the text child below, and the border is
                                // drawn to that size.
                                Canvas(modifier = Modifier.matchParentSize()) {
                                    // A stroke is centred on its path, so the rectangle is inset
                                    // by half the width. At density 2, borderWidth is 2 px,
                                    // topLeft is (1, 1) and each side shrinks by 2 px, which puts
                                    // the stroke's outer edge exactly on the Box bounds instead of
                                    // letting half of it fall outside.
                                    val borderWidth = 1.dp.toPx()
                                    val cornerRadius = 4.dp.toPx()

                                    drawRoundRect(
                                        color = Color.White.copy(alpha = 0.2f),
                                        topLeft = Offset(borderWidth / 2, borderWidth / 2),
                                        size = Size(
                                            width = size.width - borderWidth,
                                            height = size.height - borderWidth
                                        ),
                                        cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                                        style = Stroke(borderWidth)
                                    )
                                }

                                // A null section, row or seat becomes an empty string, so the
                                // format string always receives three arguments.
                                Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp)) {
                                    // Voucher explanation text
                                    Text(
                                        text = stringResource(
                                            R.string.tickets_voucher_for,
                                            ticketUIItem.section ?: "",
                                            ticketUIItem.row ?: "",
                                            ticketUIItem.seat ?: ""
                                        ),
                                        modifier = Modifier.fillMaxWidth(),
                                        color = Color.White,
                                        fontWeight = FontWeight.Normal,
                                        letterSpacing = 0.28.sp,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 18.sp,
                                        style = TMSDKTheme.typography.bodySmall,
                                    )
                                }
                            }
                        }
                    }

                    is BarcodeOrMessaging.BarcodeAvailableAt -> {
                        // Passing availableAt selects the variant that bolds the availability
                        // time.
                        DelayedBarcodeDelivery(ticketUIItem.barcodeOrMessaging.availableAt)
                    }

                    is BarcodeOrMessaging.BarCodeAvailableBeforeEvent -> {
                        // With no arguments the panel uses its days-before message with the
                        // default of 3.
                        DelayedBarcodeDelivery()
                    }

                    BarcodeOrMessaging.BarcodeHelpCenter -> {
                        // Nothing is shown for help-center messaging here
                    }

                    // Called without a url, so this shows the plain, unlinked notice.
                    BarcodeOrMessaging.InAppVerification -> {
                        InAppVerificationMessaging()
                    }

                    BarcodeOrMessaging.UseOwnDevice -> {
                        OwnDeviceMessaging()
                    }

                    BarcodeOrMessaging.BarcodeWalletOnly -> {
                        BarcodeAddToWalletMessaging()
                    }
                }
            }
        }

        // This repeats the same tab test as the background. On a non-Tickets tab, voucher may be
        // null and is forwarded as-is.
        if (selectedTab == TicketTabs.Tickets) {
            EventTicketItemBarcodeDetails(
                Modifier.align(Alignment.BottomStart),
                ticketUIItem
            )
        } else {
            VoucherItemDetails(
                Modifier.align(Alignment.BottomStart),
                voucher
            )
        }
    }
}

/**
 * Fills the width at 426 dp with a cropped image. The placeholder drawable shows whenever bitmap
 * is null, whether the image is still loading, the load failed, or eventImage is null.
 */
@Composable
fun EventTicketImage(eventImage: String?){
    val context = LocalContext.current
    // remember keeps the loaded bitmap across recompositions. Changing it through the delegated
    // state triggers a recomposition that swaps the placeholder for the image.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }

    // eventImage keys this effect. A new eventImage clears the shown bitmap and starts a new
    // load. A load that returns null leaves the placeholder shown.
    LaunchedEffect(eventImage) {
        bitmap = null
        if (eventImage != null) {
            // The load runs in the effect scope. It is cancelled when the effect restarts or this
            // composable leaves composition.
            bitmap = getBitmapFromUrl(context, eventImage)
        }
    }

    if (bitmap != null) {
        Image(
            bitmap = bitmap!!.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .height(426.dp)
        )
    } else {
        Image(
            painter = painterResource(id = R.drawable.tickets_placeholder_event_image),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .height(426.dp)
        )
    }
}

/**
 * shouldShowAssignInfo has three cases. When null, the banner reads only the "your ticket" label.
 * When true, it names the holder with guest or dependant wording chosen by isGuest. When false, it
 * uses the preview wording.
 */
@Composable
fun AssignTicketsBanner(shouldShowAssignInfo: Boolean?, isGuest: Boolean) {
    val assignedTo = shouldShowAssignInfo?.let {
        if (it) {
            val whoAmI = if (isGuest) {
                stringResource(R.string.tickets_assign_guest_generic)
            } else {
                stringResource(R.string.tickets_assign_dependant_generic)
            }
            stringResource(R.string.tickets_assign_assigned_barcode_to_you_dependent, whoAmI)
        } else {
            stringResource(R.string.tickets_assign_preview_assigned_to_you)
        }
    }
    // For example, when shouldShowAssignInfo is true and isGuest is true, the result is the base
    // label, then " - ", then the assigned-to text formatted with the guest wording. A null or
    // empty assignedTo drops the separator.
    val labelBannerText = buildString {
        append(stringResource(R.string.tickets_assign_your_ticket))
        if (!assignedTo.isNullOrEmpty()) {
            append(" - ")
            append(assignedTo)
        }
    }
    // The 17 dp top padding places the 24 dp banner between 17 and 41 dp, inside the 50 dp top
    // padding the content column uses for identity entry.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .padding(top = 17.dp)
            .background(TicketsSDKTheme.colors.onErrorContainer.copy(alpha = 0.8f))
            .fillMaxWidth()
            .height(24.dp)
    ) {
        Image(
            painter = painterResource(id = R.drawable.assign_icon),
            contentDescription = null,
            modifier = Modifier
                .size(12.dp)
        )
        Text(
            text = labelBannerText,
            color = Color.White,
            modifier = Modifier.padding(start = 4.dp),
            style = TMSDKTheme.typography.labelSmall
        )
    }
}

/**
 * A two-line notice: a bold heading, then a dimmer explanation at 80% of the theme's
 * onSurfaceVariant colour, inside the shared border and tinted background.
 */
@Composable
fun BarcodeUnavailable() {
    Column(
        modifier = Modifier
            .border(1.dp, Color.White.copy(alpha = 0.2f))
            .fillMaxWidth()
            .background(TicketsSDKTheme.colors.onErrorContainer.copy(alpha = 0.8f))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.tickets_ticket_details_add_to_wallet_to_access_ticket),
            color = Color.White,
            fontWeight = FontWeight(700),
            letterSpacing = 0.28.sp,
            style = TicketsSDKTheme.typography.captionMedium
        )
        Text(
            text = stringResource(R.string.tickets_ticket_details_barcode_unavailable_security_reasons),
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = .8f),
            letterSpacing = 0.28.sp,
            style = TicketsSDKTheme.typography.captionMedium
        )
    }
}

/**
 * An icon and a message side by side, spaced 12 dp apart and top-aligned so longer text wraps
 * beside the icon.
 */
@Composable
fun OwnDeviceMessaging() {
    Row(
        modifier = Modifier
            .border(1.dp, Color.White.copy(alpha = 0.2f))
            .fillMaxWidth()
            .background(TicketsSDKTheme.colors.onErrorContainer.copy(alpha = 0.8f))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.Top
    ) {
        Image(painter = painterResource(R.drawable.transfer_base), contentDescription = null)
        Text(
            text = stringResource(R.string.tickets_ticket_details_tickets_on_own_device),
            color = Color.White,
            letterSpacing = 0.28.sp,
            style = TicketsSDKTheme.typography.captionMedium
        )
    }
}

/**
 * With a non-empty url, the translated string must contain at least one "*". The text before the
 * first "*" is plain and the text between the first and second is the link, so for a hypothetical
 * "Tap *here* now" the pieces are "Tap " and "here", and any piece after the second is not
 * appended.
 */
@Composable
fun InAppVerificationMessaging(modifier: Modifier = Modifier, url: String? = null) {
    val context = LocalContext.current
    if (!url.isNullOrEmpty()) {
        val italianTextArray = stringResource(R.string.tickets_ticket_details_follow_in_app_verification_link)
            .split("*")
        val annotatedString = buildAnnotatedString {
            // Normal text
            append(italianTextArray[0])

            // Link text
            val linkText = LinkAnnotation.Clickable(
                "InAppVerificationMessaging", TextLinkStyles(
                    style = SpanStyle(
                        textDecoration = TextDecoration.Underline
                    )
                ),
                LinkInteractionListener {
                    // The tap builds an intent from TmxWebUriHelper for this url and starts it
                    // with the composition's context.
                    val intent = TmxWebUriHelper.openWebUriWebView(context, url)
                    context.startActivity(intent)
                }
            )

            withLink(linkText) {
                append(italianTextArray[1])
            }
        }
        Text(
            text = annotatedString,
            color = Color.White,
            modifier = modifier
                .border(1.dp, Color.White.copy(alpha = 0.2f))
                .background(TicketsSDKTheme.colors.onErrorContainer.copy(alpha = 0.8f))
                .fillMaxWidth()
                .padding(12.dp),
            letterSpacing = 0.28.sp,
            style = TicketsSDKTheme.typography.captionMedium
        )
    } else {
        // Without a url, the whole message is plain text with no link annotation.
        val annotatedString = buildAnnotatedString {
            append(stringResource(R.string.tickets_ticket_details_follow_in_app_verification))
        }
        Text(
            text = annotatedString,
            color = Color.White,
            modifier = modifier
                .border(1.dp, Color.White.copy(alpha = 0.2f))
                .background(TicketsSDKTheme.colors.onErrorContainer.copy(alpha = 0.8f))
                .fillMaxWidth()
                .padding(12.dp),
            letterSpacing = 0.28.sp,
            style = TicketsSDKTheme.typography.captionMedium
        )
    }
}

/**
 * Built the same way as InAppVerificationMessaging, but from the help-center strings, with its own
 * link tag. The first two "*"-separated pieces become the plain and linked text.
 */
@Composable
fun HelpCenterMessaging(modifier: Modifier = Modifier, url: String? = null) {
    val context = LocalContext.current
    if (!url.isNullOrEmpty()) {
        val italianTextArray = stringResource(R.string.tickets_ticket_details_help_center_link)
            .split("*")
        val annotatedString = buildAnnotatedString {
            // Normal text
            append(italianTextArray[0])

            // Link text
            val linkText = LinkAnnotation.Clickable(
                "HelpCenterMessaging", TextLinkStyles(
                    style = SpanStyle(
                        textDecoration = TextDecoration.Underline
                    )
                ),
                LinkInteractionListener {
                    val intent = TmxWebUriHelper.openWebUriWebView(context, url)
                    context.startActivity(intent)
                }
            )

            withLink(linkText) {
                append(italianTextArray[1])
            }
        }
        Text(
            text = annotatedString,
            color = Color.White,
            modifier = modifier
                .border(1.dp, Color.White.copy(alpha = 0.2f))
                .background(TicketsSDKTheme.colors.onErrorContainer.copy(alpha = 0.8f))
                .fillMaxWidth()
                .padding(12.dp),
            letterSpacing = 0.28.sp,
            style = TicketsSDKTheme.typography.captionMedium
        )
    } else {
        val annotatedString = buildAnnotatedString {
            append(stringResource(R.string.tickets_ticket_details_help_center))
        }
        Text(
            text = annotatedString,
            color = Color.White,
            modifier = modifier
                .border(1.dp, Color.White.copy(alpha = 0.2f))
                .background(TicketsSDKTheme.colors.onErrorContainer.copy(alpha = 0.8f))
                .fillMaxWidth()
                .padding(12.dp),
            letterSpacing = 0.28.sp,
            style = TicketsSDKTheme.typography.captionMedium
        )
    }
}

/**
 * A single bordered message with no link and no icon, using the same tinted background as the
 * other panels.
 */
@Composable
fun BarcodeAddToWalletMessaging(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.tickets_ticket_details_add_to_wallet_to_access_ticket),
        color = Color.White,
        modifier = modifier
            .border(1.dp, Color.White.copy(alpha = 0.2f))
            .background(TicketsSDKTheme.colors.onErrorContainer.copy(alpha = 0.8f))
            .fillMaxWidth()
            .padding(12.dp),
        letterSpacing = 0.28.sp,
        style = TicketsSDKTheme.typography.captionMedium
    )
}

/**
 * Both variants share one row. The text is weighted to take whatever width remains, and a locked,
 * blurred barcode icon sits on the right. With a non-empty availableAt, the formatted string is
 * split on "*" into three pieces and the middle one is bolded, so it needs at least two "*"
 * characters.
 */
@Composable
fun DelayedBarcodeDelivery(availableAt: String? = null, daysBefore: Int = 3) {
    if (!availableAt.isNullOrEmpty()) {
        val stringArray = stringResource(R.string.tickets_ticket_details_barcode_available_at, availableAt)
            .split("*")

        val annotatedString = buildAnnotatedString {
            // Normal text
            append(stringArray[0])
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(stringArray[1])
            }
            append(stringArray[2])
        }

        // The fixed 72 dp height minus 12 dp of padding on each side leaves 48 dp of content
        // height, exactly the size of the barcode icon.
        Row(
            modifier = Modifier
                .border(1.dp, Color.White.copy(alpha = 0.2f))
                .background(TicketsSDKTheme.colors.onErrorContainer.copy(alpha = 0.8f))
                .fillMaxWidth()
                .height(72.dp)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = annotatedString,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .weight(1f),
                color = Color.White,
                style = TMSDKTheme.typography.bodySmall
            )

            // Both images are centred in the Box and drawn in order, so the 24 dp lock sits over
            // the middle of the 48 dp blurred barcode.
            Box {
                Image(
                    painter = painterResource(id = R.drawable.ic_blur_barcode),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(48.dp)
                        .blur(
                            radius = 1.5.dp,
                            edgeTreatment = BlurredEdgeTreatment.Unbounded
                        )
                )
                Image(
                    painter = painterResource(R.drawable.lock),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(24.dp),
                    contentDescription = null
                )
            }
        }
    } else {
        // daysBefore is formatted into the message, so the default call shows the value 3.
        val annotatedString = buildAnnotatedString {
            append(
                stringResource(
                    R.string.tickets_ticket_details_barcode_available_days_before,
                    daysBefore
                )
            )
        }

        Row(
            modifier = Modifier
                .border(1.dp, Color.White.copy(alpha = 0.2f))
                .background(TicketsSDKTheme.colors.onErrorContainer.copy(alpha = 0.8f))
                .fillMaxWidth()
                .height(72.dp)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = annotatedString,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .weight(1f),
                color = Color.White,
                style = TMSDKTheme.typography.bodySmall
            )

            Box {
                Image(
                    painter = painterResource(id = R.drawable.ic_blur_barcode),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(48.dp)
                        .blur(
                            radius = 1.5.dp,
                            edgeTreatment = BlurredEdgeTreatment.Unbounded
                        )
                )
                Image(
                    painter = painterResource(R.drawable.lock),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(24.dp),
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * Runs the Coil request on the IO dispatcher. allowHardware(false) asks for a software bitmap,
 * since hardware bitmaps cannot have their pixels read for the transformation that follows. The
 * function returns null when the result has no drawable or the drawable is not a BitmapDrawable,
 * and otherwise returns the bitmap passed through mirrorImageTransformation.
 */
internal suspend fun getBitmapFromUrl(context: Context, url: String): Bitmap? {
    return withContext(Dispatchers.IO) {
        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .build()

        val result = Coil.imageLoader(context).execute(request).drawable
        (result as? BitmapDrawable)?.bitmap?.mirrorImageTransformation()
    }
}

@Preview
@Composable
fun BarcodeUnavailablePreview() {
    BarcodeUnavailable()
}

@Preview
@Composable
fun OwnDeviceMessagingPreview() {
    OwnDeviceMessaging()
}

@Preview
@Composable
fun InAppVerificationMessagingPreview() {
    InAppVerificationMessaging()
}

@Preview
@Composable
fun InAppVerificationMessagingURLPreview() {
    InAppVerificationMessaging(url = "http://www.someurl.com")
}

@Preview
@Composable
fun HelpCenterMessagingPreview() {
    HelpCenterMessaging()
}

@Preview
@Composable
fun HelpCenterMessagingURLPreview() {
    HelpCenterMessaging(url = "http://www.someurl.com")
}

@Preview
@Composable
fun DelayedBarcodeDeliveryPreview() {
    DelayedBarcodeDelivery()
}

/**
 * Passes a sample time so the preview shows the three-piece, bolded variant.
 */
@Preview
@Composable
fun DelayedBarcodeDeliveryTimePreview() {
    DelayedBarcodeDelivery(availableAt = "Nov 3 at 2:00 PM")
}

/**
 * Renders BarcodeError with an empty lambda.
 */
@Preview
@Composable
fun BarcodeErrorPreview() {
    BarcodeError {
    }
}

/**
 * Uses the first ticket item and its first voucher. This preview and the next one differ only in
 * the isSelected and isGuest flags they pass.
 */
@Preview
@Composable
fun EventTicketItemDarkModePreview(ticket: TicketUI) {
    val ticketUIItem = ticket.ticketUIItems.first()
    TicketsSDKTheme {
        EventTicketItemBarcode(
            ticketUIItem,
            null,
            selectedTab = TicketTabs.Tickets,
            voucher = ticketUIItem.vouchers.first(),
            isSelected = false,
            isGuest = false
        )
    }
}

@Preview
@Composable
fun EventTicketItemLightModePreview(ticket: TicketUI) {
    val ticketUIItem = ticket.ticketUIItems.first()
    TicketsSDKTheme {
        EventTicketItemBarcode(
            ticketUIItem,
            null,
            selectedTab = TicketTabs.Tickets,
            voucher = ticketUIItem.vouchers.first(),
            isSelected = true,
            isGuest = true
        )
    }
}

/**
 * Renders the voucher tab with a default SensorDataUI. The positional arguments after sensorData
 * follow the parameter order: selectedTab, voucher, isSelected, isGuest.
 */
@Preview
@Composable
fun TestVoucherPreview(ticket: TicketUI) {
    val ticketUIItem = ticket.ticketUIItems.first()
    TicketsSDKTheme {
        EventTicketItemBarcode(
            ticketUIItem,
            null,
            sensorData = SensorDataUI(),
            TicketTabs.Vouchers,
            ticketUIItem.vouchers.first(),
            true,
            true
        )
    }
}
