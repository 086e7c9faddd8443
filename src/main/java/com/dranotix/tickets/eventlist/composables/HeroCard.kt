/*
 * Renders a highlighted card for one event: a blurred, half-transparent copy of the event image
 * fills the background, and on top sit a header row with a countdown and an add-to-calendar icon,
 * then a clickable card with the image, status label, date, title with a matching underline, venue
 * and a call-to-action. Every text, label and flag is derived from the passed EventInfo at the top
 * of HeroCard before any layout is built, and the two callbacks are only forwarded to click
 * handlers. The preview builds a sample EventInfo from a default TmEvent and overrides the fields
 * the card reads.
 */
package com.dranotix.tickets.eventlist.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.em
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import com.dranotix.tickets.R
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import com.dranotix.tickets.transfer.EventItemUI
import com.dranotix.tickets.transfer.StatusLabelResource
import com.dranotix.tickets.util.DateUtil
import java.util.concurrent.TimeUnit

/**
 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000; the Long literal on the last factor
 * makes the whole product Long arithmetic.
 */
private const val ONE_DAY_MILLIS: Long = 24 * 60 * 60 * 1_000L

/**
 * onViewTicketsClick is bound to both the inner Card and the TicketsCTA, so tapping either one
 * calls it; onAddToCalendarClick is bound only to the calendar icon.
 */
@Composable
fun HeroCard(
    modifier: Modifier = Modifier,
    data: TmxEventListModel.EventInfo,
    onViewTicketsClick: () -> Unit,
    onAddToCalendarClick: () -> Unit
) {

    // The venue name comes first, and " - " plus cityWithRegion is appended only when
    // cityWithRegion is non-null; e.g. "Arena" with "Atlanta - GA" gives "Arena - Atlanta - GA",
    // and with null it stays "Arena".
    val eventVenueText = buildString {
        append(data.mEventVenue)
        data.cityWithRegion?.let {
            append(" - ")
            append(it)
        }
    }

    // The base status label can be null; if it is null and there is no external link, the label
    // block below draws nothing.
    val eventStatusResources = EventItemUI.getStatusLabelResources(data)

    val context = LocalContext.current

    // The result may be null or empty, in which case the date overlay on the image is skipped.
    val formattedDate = DateUtil.getFormattedDate(
        context = context,
        eventDate = data.mEventDate,
        dateFormatVersion = DateUtil.DateFormatType.DATE_FORMAT_V2
    )

    // A single painter serves as placeholder, error and fallback for both images, so loading,
    // failed and null-link images all show the same drawable.
    val placeholderPainter = painterResource(id = R.drawable.tickets_placeholder_event_image)

    val millisToEvent = DateUtil.getMillisToEventStart(data.mEventDate)

    // Strictly more than one day away picks the "next event" title, which is then followed by a
    // day count; at exactly one day or less the hero header is shown alone. E.g. 36 hours =
    // 129,600,000 ms > 86,400,000, so the next-event title is used.
    val eventNextHeader = if (millisToEvent > ONE_DAY_MILLIS) {
        stringResource(id = R.string.tickets_event_next_event_title)
    } else {
        stringResource(id = R.string.tickets_hero_event_header)
    }

    // A non-null externalLink switches the CTA text, the CTA styling, the divider above the CTA
    // and the status label on the image.
    val hasExternalLink = data.externalLink != null

    // Holds a string resource id, not resolved text; the id is handed to TicketsCTA as is.
    val viewTicketCtaText = if (hasExternalLink) {
        R.string.tickets_event_view_third_party_tickets_text
    } else {
        R.string.tickets_event_view_tickets
    }

    // Text that uses this family picks the regular or bold face according to its fontWeight.
    val fontFamily = FontFamily(
        Font(R.font.source_sans_3_regular, FontWeight.Normal),
        Font(R.font.source_sans_3_bold, FontWeight.Bold)
    )

    // IntrinsicSize.Min sizes the box to its content's minimum intrinsic height, so the
    // fillMaxHeight background image stretches to the foreground column instead of setting the
    // card's height.
    Box(
        modifier = modifier
            .background(colorResource(R.color.black_medium_card))
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        contentAlignment = Alignment.TopStart
    ) {

        // Decorative backdrop: the same image as the card, blurred by 15dp and drawn at half
        // alpha, so it has no content description.
        AsyncImage(
            model = data.mEventImageLink,
            contentDescription = null,
            modifier = Modifier
                .blur(radius = 15.dp)
                .fillMaxHeight()
                .alpha(0.5f),
            placeholder = placeholderPainter,
            error = placeholderPainter,
            fallback = placeholderPainter,
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
        ) {
            // SpaceBetween keeps the header text group at the start and pushes the calendar icon
            // to the end of the row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = eventNextHeader,
                        color = colorResource(R.color.white),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.02.em,
                        lineHeight = 24.sp
                    )

                    if (millisToEvent > ONE_DAY_MILLIS) {
                        // toDays truncates toward zero, so 47 hours shows as 1 day and 49 hours as
                        // 2 days.
                        val days = TimeUnit.MILLISECONDS.toDays(millisToEvent)
                        Text(
                            text = stringResource(R.string.event_counter_days, days),
                            color = colorResource(R.color.white),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 0.02.em,
                            lineHeight = 24.sp
                        )
                    }
                }
                // The content description includes the event name, falling back to the default
                // event title string when mEventName is null.
                Icon(
                    painter = painterResource(R.drawable.ic_calendar_add),
                    contentDescription = stringResource(
                        R.string.add_to_calendar_content_description,
                        data.mEventName
                            ?: stringResource(R.string.title_event_default)
                    ),
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(onClick = onAddToCalendarClick),
                    tint = Color.White
                )
            }

            // The whole card is clickable and calls the same handler as the CTA below it.
            Card(
                onClick = onViewTicketsClick,
                modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                shape = RectangleShape,
                elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
            ) {

                Column(
                    modifier = Modifier
                        .background(colorResource(R.color.tickets_cosmos))
                        .fillMaxWidth()
                ) {
                    // The box fills the width and takes height = width * 9 / 16, e.g. 320dp wide
                    // gives 180dp tall; the image, label, logo and date are all layered inside it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(16 / 9f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        AsyncImage(
                            model = data.mEventImageLink,
                            contentDescription = null,
                            placeholder = placeholderPainter,
                            error = placeholderPainter,
                            fallback = placeholderPainter,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .matchParentSize()
                                .align(Alignment.TopCenter)
                        )

                        // With an external link the computed label is replaced by the third-party
                        // overlay label, so a label is shown even when the base label was null.
                        var thirdPartyStatusResource = eventStatusResources

                        if (data.externalLink != null) {
                            thirdPartyStatusResource = StatusLabelResource(
                                textRes = R.string.tickets_third_party_event_overlay_text,
                                colorRes = R.color.tickets_neptune
                            )
                        }

                        thirdPartyStatusResource?.let {
                            EventStatusLabel(
                                modifier = Modifier.padding(8.dp),
                                eventStatus = it,
                            )
                        }

                        // The resale flag adds a 24dp logo in the top-end corner, independently of
                        // the status label in the top-start corner.
                        if (data.mThirdPartyResale) {
                            Image(
                                painter = painterResource(R.drawable.tickets_link_account_ticketmaster),
                                contentDescription = "Ticketmaster Logo",
                                modifier = Modifier
                                    .padding(8.dp)
                                    .size(24.dp)
                                    .align(Alignment.TopEnd)
                            )
                        }


                        // The date sits at the bottom-left over the image with its own cosmos
                        // background, so it reads as a tab joined to the same-coloured column
                        // below.
                        if (!formattedDate.isNullOrEmpty()) {
                            Text(
                                text = formattedDate.uppercase(),
                                modifier = Modifier
                                    .align(Alignment.BottomStart)
                                    .background(colorResource(R.color.tickets_cosmos))
                                    .padding(horizontal = 16.dp)
                                    .padding(top = 8.dp),
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = fontFamily,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    Column(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(vertical = 8.dp)
                    ) {
                        // Starts at 0, so the underline has zero width until the title's first
                        // layout; onTextLayout then stores the last line's width in pixels, and
                        // the state change recomposes the underline at that width.
                        val textWidth = remember { mutableFloatStateOf(0f) }
                        val density = LocalDensity.current

                        // A null event name shows an empty title; at most three lines are drawn
                        // and the third ends in an ellipsis if the name is longer.
                        Text(
                            data.mEventName?.uppercase() ?: "",
                            color = Color.White,
                            fontSize = 44.sp,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = fontFamily,
                            letterSpacing = (-0.01).em,
                            lineHeight = 41.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            onTextLayout = { result ->
                                val lastLine = result.lineCount - 1
                                if (lastLine >= 0) {
                                    // The width is the last line's right edge minus its left edge,
                                    // e.g. 540 - 0 = 540 px; the guard above skips the update only
                                    // when the layout has zero lines.
                                    val width =
                                        result.getLineRight(lastLine) - result.getLineLeft(lastLine)
                                    textWidth.value = width
                                }
                            }
                        )

                        // Underline as wide as the last line of the title
                        Box(
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .width(
                                    with(density) {
                                        // The stored value is in pixels and is converted with the
                                        // current density, e.g. 540 px at density 3 becomes 180dp.
                                        textWidth.value.toDp()
                                    }
                                )
                                .height(4.dp)
                                .background(TicketsSDKTheme.colors.primary)
                        )

                        // The venue text is limited to one line so long venue and region strings
                        // cannot push the CTA down.
                        VenueInfo(
                            formattedEventVenue = eventVenueText,
                            maxLines = 1
                        )
                    }

                    if (hasExternalLink) {
                        // The divider appears only with an external link, matching the
                        // cosmos-styled CTA used in that case.
                        HorizontalDivider(
                            thickness = 1.dp, color = colorResource(R.color.tickets_gray_divider)
                        )
                    }

                    TicketsCTA(
                        useCosmos = hasExternalLink,
                        viewTicketCtaText = viewTicketCtaText,
                        onViewTicketsClick = onViewTicketsClick
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun HeroCardPreview() {

    // Sample date for the preview, read by the same DateUtil calls as at runtime.
    val mockEventDate = TmxEventListResponseBody.EventDate(
        mTimeZone = "America/New_York",
        mDateTimeUtc = "2025-07-07T17:00:00Z"
    )

    // A default TmEvent is converted and then copied with overrides; the null image link makes
    // both images show the placeholder, and the null externalLink selects the standard CTA text
    // and keeps the computed status label.
    val sampleEvent = TmxEventListModel.EventInfo.fromTmEvent(TmxEventListResponseBody.TmEvent()).copy(
        mEventVenue = "Presence Arena",
        mEventName = "TEST EVENT - HOST SAFETIX FOOTBALL GAME",
        mEventDate = mockEventDate,
        externalLink = null,
        mEventImageLink = null,
        mThirdPartyResale = false,
        cityWithRegion = "Atlanta - GA",
    )

    // Both callbacks are empty lambdas, so taps in the preview do nothing.
    HeroCard(
        data = sampleEvent,
        onViewTicketsClick = {},
        onAddToCalendarClick = {}
    )
}
