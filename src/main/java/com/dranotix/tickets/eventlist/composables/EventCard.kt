/*
 * Draws one event as a tappable card: a 16:9 image area with an optional status label, resale icon
 * and date strip overlaid, then the uppercased title with an underline and the venue line. The
 * image turns grayscale when the status lookup marks the event cancelled or the event is past, and
 * past events cannot be clicked. The title's underline width comes from a state value that the
 * title's text layout callback writes, so the underline follows the title's last line. A preview
 * builds a sample event and renders the card.
 */
package com.dranotix.tickets.eventlist.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dranotix.tickets.R
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.transfer.EventItemUI
import com.dranotix.tickets.transfer.StatusLabelResource
import com.dranotix.tickets.util.DateUtil

@Composable
fun EventCard(modifier: Modifier = Modifier, info: TmxEventListModel.EventInfo, onClick: () -> Unit) {

    // May be null, since each use reads it with a safe call; it drives the overlay label, the
    // grayscale filter and the underline colour.
    val statusLabelResource = EventItemUI.getStatusLabelResources(info)

    val accessibilityActionLabel = stringResource(R.string.tickets_double_tap_tickets)

    val dateText = DateUtil.getFormattedDate(LocalContext.current, info.mEventDate, DateUtil.DateFormatType.DATE_FORMAT_V2)
    // Only the first " - " in cityWithRegion becomes ", ", then it is appended after the venue.
    // For example, venue "Presence Arena" with "Atlanta - GA" gives "Presence Arena - Atlanta,
    // GA". With no cityWithRegion, only the venue is shown.
    val venueText = "${info.mEventVenue}".let { base ->
        info.cityWithRegion?.replaceFirst(" - ", ", ")?.let { "$base - $it" } ?: base
    }

    // One painter serves as placeholder, error and fallback image, so loading, failed and missing
    // links all look the same.
    val noImagePainter = painterResource(R.drawable.tickets_placeholder_event_image)

    val titleText: String = info.mEventName?.uppercase() ?: ""

    val baseFontFamily = FontFamily(
        Font(
            resId = R.font.source_sans_3_regular,
            weight = FontWeight.Normal
        ),
        Font(
            resId = R.font.source_sans_3_bold,
            weight = FontWeight.Bold
        )
    )

    // The padding comes before the background, so the dark fill is inset 16dp at the sides and
    // top. Clicks are turned off for past events, and the semantics label tells accessibility
    // users about the double-tap action.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp)
            .background(colorResource(id = R.color.tickets_obsidian))
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(enabled = !info.mIsPastEvent, onClick = onClick)
            .semantics(false) { contentDescription = accessibilityActionLabel }
    ) {
        // The caller's modifier is applied here to the image box and not to the outer column.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
        ) {
            AsyncImage(
                model = info.mEventImageLink,
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .align(Alignment.TopCenter),
                placeholder = noImagePainter,
                error = noImagePainter,
                fallback = noImagePainter,
                contentScale = ContentScale.Crop,
                // Cancelled and past events are shown in grayscale
                colorFilter = if (statusLabelResource?.isCancelled == true || info.mIsPastEvent == true) {
                    // A saturation of 0 removes all colour, which leaves a grayscale image.
                    val colorMatrix = ColorMatrix().apply { setToSaturation(0f) }
                    ColorFilter.colorMatrix(colorMatrix)
                } else {
                    null
                }
            )

            val showThirdPartyLabel = info.externalLink != null
            // A non-null externalLink always replaces the looked-up status with the third-party
            // label, even for a cancelled event. The grayscale filter still follows the looked-up
            // status.
            val statusLabel = if (showThirdPartyLabel) {
                StatusLabelResource(R.string.tickets_third_party_event_overlay_text, R.color.tickets_neptune)
            } else {
                statusLabelResource
            }
            // No label is drawn when neither source gives one.
            statusLabel?.let { EventStatusLabel(modifier = Modifier.padding(8.dp), eventStatus = it) }
            if (info.mThirdPartyResale) {
                Image(
                    painter = painterResource(id = R.drawable.tickets_link_account_ticketmaster),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(8.dp)
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                )
            }

            // The date strip is skipped when formatting gives null or an empty string.
            if (dateText?.isNotEmpty() == true) {
                Text(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .background(color = colorResource(id = R.color.tickets_obsidian))
                        .padding(top = 8.dp)
                        .padding(horizontal = 16.dp),
                    text = dateText.uppercase(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = baseFontFamily,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }

        Column(Modifier.padding(horizontal = 16.dp).padding(vertical = 8.dp)) {
            if (titleText.isNotEmpty()) {
                val density = LocalDensity.current
                // Starts at 0, so the underline has no width until the first text layout reports a
                // size.
                val lastLineWidthPx = remember { mutableFloatStateOf(0f) }
                val underlineColor = if (statusLabelResource?.isCancelled == true) {
                    colorResource(id = R.color.tickets_gray_7)
                } else {
                    colorResource(id = R.color.white)
                }
                // Capped at 3 lines with an ellipsis. Because of the cap, the last line reported
                // to onTextLayout is the last visible line.
                Text(
                    text = info.mEventName?.uppercase() ?: "",
                    color = Color.White,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = baseFontFamily,
                    lineHeight = 28.sp,
                    letterSpacing = (-0.01).em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    // The underline below follows the width of the last text line
                    onTextLayout = { result: TextLayoutResult ->
                        if (result.lineCount > 0) {
                            val line = result.lineCount - 1
                            // Width is measured from the line's left edge to its right edge, so it
                            // fits centred or indented text as well.
                            lastLineWidthPx.floatValue = result.getLineRight(line) - result.getLineLeft(line)
                        }
                    }
                )

                // Converts the stored pixel width to dp. For example, 300px at density 2 gives a
                // 150dp bar. Writing the state in onTextLayout makes the bar recompose with the
                // new width.
                Box(
                    Modifier
                        .padding(top = 4.dp)
                        .width(with(density) { lastLineWidthPx.floatValue.toDp() })
                        .height(4.dp)
                        .background(color = underlineColor)
                )
            }
            // The venue is shown even when the title is empty, and it wraps to at most two lines.
            VenueInfo(
                venueText,
                maxLines = 2,
            )
        }
    }
}

@Preview
@Composable
fun EventCardPreview() {
    val sampleEventDate = TmxEventListResponseBody.EventDate(
        mDateTimeUtc = "2025-07-18T00:00:00Z",
        mTimeZone = "America/New_York"
    )

    // Starts from an event converted from a default response body and overrides only the fields
    // the card shows.
    val sampleEventInfo = TmxEventListModel.EventInfo.fromTmEvent(TmxEventListResponseBody.TmEvent()).copy(
        mEventName = "CHECKOUT RIGOR TEST - DO NOT CHANGE DATES",
        mEventDate = sampleEventDate,
        mEventVenue = "Presence Arena",
        cityWithRegion = "Atlanta - GA"
    )
    EventCard(modifier = Modifier, info = sampleEventInfo,
        onClick = {}
    )
}
