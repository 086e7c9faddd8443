/*
 * Draws a CMS header module as a stack of Compose cards. The layers are an optional 200dp top card
 * with background media, prebuilt art, a barcode and three text lines under a dark gradient, then
 * an optional under-content card, a directions button and a row of action buttons. CMSMHeaderView
 * picks which cards appear, and how their corners meet, from which header fields are non-null.
 * Every CMS color goes through validateColor, which uses the dark variant in dark theme and falls
 * back to a default for each component when the hex string is null or cannot be parsed. Message
 * text is shown in an Android TextView through AndroidView so Linkify can make web URLs, phone
 * numbers and email addresses tappable.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat
import coil.compose.AsyncImage
import com.dranotix.tickets.R
import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.ActionButton
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Background
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Foreground
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.OnContent
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Order
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.TextAlignment
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.TicketInfo
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.UnderContent
import com.dranotix.tickets.newarchitecture.cmsmodules.ui.views.headerview.LoadBarcodeView
import com.dranotix.tickets.newarchitecture.cmsmodules.ui.views.headerview.VideoPlayerView

@Composable
fun CMSMHeaderView(
    header: CMSModule.Header,
    hideSpacers: Boolean = false,
    isVenueDirections: Boolean = false,
    latLng: TicketsModuleDelegate.LatLng? = null,
    isAccountManagerSeatUpgrades: Boolean = false,
    isVenueConcessions: Boolean = false,
    order: Order,
    ticketInfo: TicketInfo? = null
) {
    // A venue directions header draws nothing, not even spacers or action buttons, when latLng is
    // null or either coordinate is exactly 0.0. For example, latitude 0.0 with longitude 10.0
    // still hides the whole module.
    if (isVenueDirections && (latLng == null || latLng.latitude == 0.0 || latLng.longitude == 0.0)) { return }
    Column(modifier = Modifier.fillMaxWidth()) {
        if (!hideSpacers) { Spacer(modifier = Modifier.height(24.dp)) }
        Box {
            Column {
                // The top card is built when any of onContent, background or foreground is set. A
                // header with only underContent skips straight to the second card.
                val topContent = header.onContent != null || header.background != null || header.foreground != null
                if (topContent) {
                    val isDownContent = header.background != null || header.onContent != null
                    // The bottom corners become square only when an under-content card follows and
                    // the top card has a background or onContent, so the two cards join as one
                    // shape. A top card with only a foreground keeps all four corners at 16dp.
                    val cornerRadiusBottom = if (header.underContent != null && isDownContent) 0.dp else 16.dp
                    val shape = RoundedCornerShape(
                        topStart = 16.dp, topEnd = 16.dp, bottomStart = cornerRadiusBottom, bottomEnd = cornerRadiusBottom
                    )
                    Card(modifier = Modifier.fillMaxWidth(), shape = shape) {
                        // Children of this Box stack in declaration order, so each later layer
                        // draws over the earlier ones: background, prebuilt art, barcode, text,
                        // then the gradient on top.
                        Box(modifier = Modifier.height(height = 200.dp).fillMaxWidth()) {
                            // The stock directions art is used only as a fallback for venue
                            // directions when the CMS supplies no background.
                            if (isVenueDirections && header.background == null) {
                                PrebuiltMapView()
                            }
                            header.background?.let {
                                when (it) {
                                    is Background.MapView -> MapView(it)
                                    is Background.Image -> {
                                        // The ratio is width divided by height, for example width
                                        // 400 and height 200 gives 2.0. If either dimension is
                                        // null the ratio falls back to 1f.
                                        val aspectRatio = it.width?.let { itemWidth -> it.height?.let { itemHeight -> (itemWidth/itemHeight).toFloat() } } ?: 1f
                                        LoadedImageView(it.color, it.darkColor, it.url, aspectRatio, it.forced)
                                    }
                                    is Background.AvContent -> VideoPlayerView(it)
                                }
                            }
                            // At most one prebuilt overlay is drawn, and seat upgrades win when
                            // both flags are true.
                            if (isAccountManagerSeatUpgrades) {
                                PrebuiltAccountManagerSeatUpgrade(header)
                            } else if (isVenueConcessions) {
                                PrebuiltVenueConcessions(header)
                            }
                            header.foreground?.let {
                                when (it) {
                                    is Foreground.Barcode -> { LoadBarcodeView(it) }
                                }
                            }
                            header.onContent?.let { TextOnContentView(it) }
                            // The gradient layer is always composed. Without onContent or its
                            // gradient value the alpha is 0f, so the layer is invisible.
                            GradientView(header.onContent?.gradient?.toFloat())
                        }
                    }
                }
                header.underContent?.let { underContent ->
                    val cornerRadiusTop = if (header.background == null && header.onContent == null) 16.dp else 0.dp
                    val cornerRadiusBottom = if (header.background == null && header.onContent == null) 16.dp else 0.dp
                    val shape = RoundedCornerShape(
                        topStart = cornerRadiusTop, topEnd = cornerRadiusBottom, bottomStart = 16.dp, bottomEnd = 16.dp
                    )
                    // The card color falls back to the dark BOX default when the CMS color is
                    // missing or cannot be parsed.
                    Card(shape = shape,
                        colors = CardDefaults.cardColors(
                            containerColor = validateColor(underContent.color, underContent.darkColor, Components.BOX)
                    )) {
                        TextUnderContentView(underContent)
                    }
                }
                if (!hideSpacers) { Spacer(Modifier.height(24.dp)) }
            }
        }
        (header.background as? Background.MapView)?.let { mapView ->
            if (mapView.latitude == null || mapView.longitude == null) { null }
            else { MapViewButton(mapView.latitude, mapView.longitude) }
        }
        // The order and ticket info are passed through so each button's action can be processed
        // with them on click.
        header.actionButtons?.let { ActionButtonsView(it, order, ticketInfo) }
        if (!hideSpacers) { Spacer(Modifier.height(24.dp)) }
    }
}

@Composable
fun TextOnContentView(onContent: OnContent) {
    Column() {
        Box(modifier = Modifier.fillMaxSize()) {
            // SpaceAround spreads the three lines over the 200dp box. With the default alignments
            // (start, center, end) they run diagonally. A missing line still renders an empty Text
            // and takes up space.
            Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.SpaceAround) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = onContent.topText?.text ?: "",
                    color = validateColor(onContent.topText?.color, onContent.topText?.darkColor, Components.TEXT),
                    fontWeight = FontWeight.Companion.SemiBold,
                    textAlign = alignText(onContent.topText?.alignment, TextAlign.Start),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = onContent.middleText?.text ?: "",
                    color = validateColor(onContent.middleText?.color, onContent.middleText?.darkColor, Components.TEXT),
                    fontWeight = FontWeight.Companion.SemiBold,
                    textAlign = alignText(onContent.middleText?.alignment, TextAlign.Center),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = onContent.bottomText?.text ?: "",
                    color = validateColor(onContent.bottomText?.color, onContent.bottomText?.darkColor, Components.TEXT),
                    fontWeight = FontWeight.Companion.SemiBold,
                    textAlign = alignText(onContent.bottomText?.alignment, TextAlign.End),
                    style = MaterialTheme.typography.titleLarge
                )
            }
        }
    }
}

@Composable
fun TextUnderContentView(underContent: UnderContent) {
    Column() {
        // The title is always rendered, as an empty string if it is absent, so the card keeps its
        // top padding row.
        Text(
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            text = underContent.title?.text ?: "",
            color = validateColor(underContent.title?.color, underContent.title?.darkColor, Components.TEXT),
            fontSize = 18.sp,
            fontWeight = FontWeight.Companion.SemiBold
        )
        underContent.message?.let {
            Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                // The message keeps its own light and dark colors, which are resolved inside
                // DefaultLinkifyText before links are added.
                DefaultLinkifyText(
                    modifier = Modifier.Companion.padding(16.dp).fillMaxWidth(),
                    text = it.text,
                    color = it.color,
                    darkColor = it.darkColor
                )
            }
        }
    }
}

@Composable
fun LoadedImageView(color: String? = null, darkColor: String? = null, url: String? = null, aspectRatio: Float = 1f, forced: Boolean = false) {
    // The box fills the whole area with the CMS color, or the dark BOX default, so any area the
    // image does not cover shows that color.
    val backgroundColor = validateColor(color, darkColor, Components.BOX)
    Box(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
        url?.let {
            // The image is sized from the height first only when forced is true.
            // ContentScale.Inside never scales the image up, and the same placeholder drawable is
            // shown while loading and on error.
            AsyncImage(
                model = url,
                contentDescription = "Loaded Image",
                modifier = Modifier.fillMaxSize().aspectRatio(ratio = aspectRatio, matchHeightConstraintsFirst = forced),
                placeholder = painterResource(
                    id = R.drawable.tickets_placeholder_event_image
                ),
                error = painterResource(
                    id = R.drawable.tickets_placeholder_event_image
                ),
                contentScale = ContentScale.Inside
            )
        }
    }
}

@Composable
fun PrebuiltMapView() {
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = R.drawable.tickets_directions_header),
            contentDescription = "Map Image View",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun PrebuiltAccountManagerSeatUpgrade(header: CMSModule.Header) {
    Box(modifier = Modifier.fillMaxSize()) {
        // A CMS background replaces the stock seat-upgrade art, and CMS onContent replaces the
        // stock title. Each one overrides only its own part.
        if (header.background == null) {
            Image(
                painter = painterResource(id = R.drawable.seat_upgrade),
                contentDescription = "Seat Upgrade View",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        if (header.onContent == null) {
            val text = stringResource(R.string.tickets_seat_upgrades_title)
            Text(
                modifier = Modifier.padding(16.dp).fillMaxWidth(),
                text = text,
                color = Color.Companion.White,
                fontSize = 19.sp,
                fontWeight = FontWeight.Companion.SemiBold
            )
        }
    }
}

@Composable
fun PrebuiltVenueConcessions(header: CMSModule.Header) {
    Box(modifier = Modifier.fillMaxSize()) {
        // As with seat upgrades, the stock image and the stock text are each suppressed
        // independently by a CMS background or onContent.
        if (header.background == null) {
            Image(
                painter = painterResource(id = R.drawable.tacos_venue_next),
                contentDescription = "Venue Concession Image View",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        if (header.onContent == null) {
            Column() {
                // weight(1f) lets the three category lines take the free height, which pushes the
                // fingertips line to the bottom of the card.
                Column(modifier = Modifier.weight(1f).padding(16.dp), verticalArrangement = Arrangement.Top) {
                    val foodText = stringResource(R.string.tickets_food)
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = foodText,
                        color = Color.Companion.White,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Companion.SemiBold
                    )
                    val merchText = stringResource(R.string.tickets_merch)
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = merchText,
                        color = Color.Companion.White,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Companion.SemiBold
                    )
                    val expText = stringResource(R.string.tickets_experiences)
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = expText,
                        color = Color.Companion.White,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Companion.SemiBold
                    )
                }
                val fingertipsText = stringResource(R.string.tickets_at_your_fingertips)
                Text(
                    modifier = Modifier.padding(16.dp).fillMaxWidth(),
                    text = fingertipsText,
                    color = Color.Companion.White,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Companion.SemiBold,
                    textAlign = TextAlign.Companion.End
                )
            }
        }
    }
}

@Composable
fun GradientView(gradient: Float?) {
    // linearGradient with no start or end runs from the top-left to the bottom-right corner, dark
    // at both ends and clear in the middle. The alpha fades the whole brush, from 0f (invisible)
    // to 1f (full strength).
    Box(modifier = Modifier.fillMaxSize().background(
        brush = Brush.linearGradient(
            0f to Color.Companion.Black, 0.5f to Color.Companion.Transparent, 1f to Color.Companion.Black
        ), alpha = gradient ?: 0f
    ))
}

@Composable
fun DefaultLinkifyText(modifier: Modifier = Modifier, text: String?, color: String?, darkColor: String?) {
    val context = LocalContext.current
    // The TextView is created once and kept by remember across recompositions. AndroidView's
    // factory only hands back this same instance.
    val mTextView = remember { TextView(context) }
    val linkTextColor = validateColor(color, darkColor, Components.TEXT).toArgb()
    // The update lambda is remembered against text and color, so a change in either gives
    // AndroidView a new lambda and the view is restyled and linkified again.
    val customLinks: (TextView) -> Unit = remember(text, linkTextColor) {
        { tv: TextView ->
            tv.text = text
            // TextView.setTextSize without a unit is in sp, so this is 18sp.
            tv.textSize = 18f
            tv.setTextColor(linkTextColor)
            // LinkMovementMethod makes the link spans respond to taps. addLinks runs after the
            // text is set because it scans the text currently in the view.
            tv.movementMethod = LinkMovementMethod.getInstance()
            LinkifyCompat.addLinks(tv, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS or Linkify.EMAIL_ADDRESSES)
        }
    }
    AndroidView(factory = { mTextView }, modifier = modifier, update = customLinks)
}

@Composable
fun MapView(mapView: Background.MapView) {
    // Nothing is drawn unless both coordinates are present. When they are, the same static
    // directions drawable is shown, not a live map.
    if (mapView.latitude == null || mapView.longitude == null) { return }
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = R.drawable.tickets_directions_header),
            contentDescription = "Map Image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun MapViewButton(latitude: Double, longitude: Double) {
    val context = LocalContext.current
    // The button opens the coordinates in Maps. Its container color is a fixed hex literal rather
    // than a CMS color.
    Button(
        onClick = { openGoogleMaps(context, latitude, longitude) },
        modifier = Modifier.Companion.height(37.dp).fillMaxWidth(),
        shape = RoundedCornerShape(2.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(android.graphics.Color.parseColor("#026CDF")))
    ) {
        Text(
            text = "Directions in Maps",
            color = Color.Companion.White,
            softWrap = false,
            maxLines = 1
        )
    }
}

@Composable
fun ActionButtonsView(actionButtons: List<ActionButton>, order: Order, info: TicketInfo? = null) {
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each button gets weight 1f, so all buttons share the row width equally. For example,
            // three buttons each take a third of the width left after the two 18dp spacers.
            actionButtons.forEachIndexed { index, actionButton ->
                val enabled = actionButton.enabled ?: true
                Button(
                    onClick = {
                        actionButton.action?.let { action ->
                            CMSNavigation(context).processAction(action, order, info)
                        }
                    },
                    modifier = Modifier.Companion.height(37.dp).weight(1f),
                    enabled = enabled,
                    shape = RoundedCornerShape(2.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = validateColor(actionButton.backgroundColor, actionButton.backgroundDarkColor, Components.BUTTON)
                    )
                ) {
                    Text(
                        text = actionButton.title?.text ?: "Button",
                        color = validateColor(actionButton.title?.color, actionButton.title?.darkColor, Components.TEXT),
                        maxLines = 1
                    )
                }
                // The spacer goes only between buttons, never after the last one.
                if (index != actionButtons.size - 1) {
                    Spacer(modifier = Modifier.width(18.dp))
                }
            }
        }
    }
}

fun openGoogleMaps(context: Context, latitude: Double, longitude: Double): Intent {
    // The URI centers on the query point at zoom 16. For example, latitude 40.5 and longitude
    // -74.0 give geo:0,0?z=16&q=40.5,-74.0.
    val gmmIntentUri = Uri.parse("geo:0,0?z=16&q=$latitude,$longitude")
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
    // The intent is limited to the Google Maps package, so if that app is not installed no other
    // app is chosen and startActivity throws ActivityNotFoundException.
    mapIntent.setPackage("com.google.android.apps.maps")
    try {
        ContextCompat.startActivity(context, mapIntent, null)
    } catch (e: ActivityNotFoundException) {
        // The failure is only printed, and the intent is still returned. MapViewButton ignores the
        // return value.
        e.printStackTrace()
    }
    return mapIntent
}

fun alignText(position: TextAlignment?, defaultTextAlign: TextAlign): TextAlign {
    return when (position) {
        TextAlignment.LEFT -> TextAlign.Start
        TextAlignment.CENTER -> TextAlign.Center
        TextAlignment.RIGHT -> TextAlign.End
        // A null alignment from the CMS gives whatever default the caller passes.
        null -> return defaultTextAlign
    }
}

@Composable
fun validateColor(color: String?, darkColor: String?, components: Components): Color {
    var returnColor = color
    if (isSystemInDarkTheme() && darkColor != null) { returnColor = darkColor }
    // A null string, or one parseColor rejects, falls back to the component default instead of
    // failing.
    return returnColor?.toColorOrNull() ?: getDefaultColor(components)
}

/**
 * These are the default colors per component: a near-black box, white text, light gray images and
 * magenta buttons.
 */
private fun getDefaultColor(components: Components): Color {
    return when (components) {
        Components.BOX -> Color(0xFF14161A)
        Components.TEXT -> Color.Companion.White
        Components.IMAGE -> Color.Companion.LightGray
        Components.BUTTON -> Color.Companion.Magenta
    }
}

private fun String.toColorOrNull(): Color? {
    // android.graphics.Color.parseColor accepts #RRGGBB, #AARRGGBB and a few color names, and
    // throws IllegalArgumentException otherwise. Any throwable is turned into null here.
    return try { Color(android.graphics.Color.parseColor(this)) }
    catch (e: Throwable) { null }
}
