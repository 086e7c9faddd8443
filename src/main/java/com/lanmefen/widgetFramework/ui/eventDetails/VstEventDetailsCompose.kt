/*
 * Composables that build an event details screen: a header with the event date, title, a wide
 * image and an optional card of action rows, plus a bottom bar with a save-to-calendar button.
 * EventDetailsBaseInfoSection reads the EventDataModel and passes the caller's eventHandler down
 * to ButtonsContainer. ButtonsContainer picks which EventActionButton rows to show from the ticket
 * and parking URLs. Row clicks are not handled here: they are wrapped as EventDetailsAction values
 * and sent to eventHandler. BottomSection calls its own callback directly, and all colors come
 * from WidgetColorConfig.
 */
package com.lanmefen.widgetFramework.ui.eventDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ButtonRounded
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.utils.compose.fontMedium
import com.lanmefen.widgetFramework.utils.compose.style

@Composable
fun EventDetailsBaseInfoSection(event: EventDataModel, colorConfig: WidgetColorConfig, eventHandler: (EventDetailsAction) -> Unit) {
    // The background is set before the padding, so the 30dp top and 20dp bottom space is also
    // painted in the background color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorConfig.backgroundColor)
            .padding(top = 30.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The same id serves as test tag, content description and state description, so tests can
        // find the node by any of them.
        // The date stays on one line and is cut with an ellipsis. The title below may wrap to any
        // number of lines.
        Text(
            text = event.dateTimeFormatted,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .testTag("events_detailsDateLabel")
                .semantics { contentDescription = "events_detailsDateLabel" }
                .semantics { stateDescription = "events_detailsDateLabel" },
            style = style.dateTimeTextStyle.copy(fontSize = 11.2.sp).copy(color = colorConfig.mainTextColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = event.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 2.5.dp)
                .testTag("events_detailsTitleLabel")
                .semantics { contentDescription = "events_detailsTitleLabel" }
                .semantics { stateDescription = "events_detailsTitleLabel" },
            style = style.storyTitleTextStyle.copy(color = colorConfig.mainTextColor, fontSize = 15.sp),
            overflow = TextOverflow.Visible,
            maxLines = Int.MAX_VALUE
        )
        // The ratio is 16:9 and width fills the parent, so height follows width: a 360dp wide
        // column gives an image 202.5dp tall. Crop fills that box fully and cuts the edges of
        // images with any other ratio.
        ImageFromUrl(
            modifier = Modifier
                .padding(top = 17.dp)
                .fillMaxWidth()
                .testTag("events_detailsImageView")
                .semantics { contentDescription = "events_detailsImageView" }
                .semantics { stateDescription = "events_detailsImageView" }
                .aspectRatio(1.77777777778f),
            data = event.imageUrl,
            contentScale = ContentScale.Crop
        )
        // The action rows inside use fillMaxWidth, so the card spans the column width minus 12dp
        // on each side and its own 1dp inset.
        ButtonsContainer(
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 12.dp),
            config = colorConfig,
            model = event,
            eventHandler = eventHandler
        )
    }
}

@Composable
private fun ButtonsContainer(
    modifier: Modifier, config: WidgetColorConfig,
    model: EventDataModel,
    eventHandler: (EventDetailsAction) -> Unit
) {
    // With neither URL set, nothing is emitted, so no empty shadowed card and no 16dp top gap
    // appear.
    if (model.ticketsUrl.isNullOrEmpty() && model.parkingUrl.isNullOrEmpty())
        return
    // Order matters here: the 1dp padding leaves room for the shadow, the clip comes after the
    // shadow so the shadow is not cut off, and drawBehind then fills only the rounded, clipped
    // area.
    val cardModifier = modifier
        .padding(1.dp)
        .shadow(elevation = 2.dp, shape = RoundedCornerShape(5.dp), ambientColor = Color.Gray)
        .clip(RoundedCornerShape(5.dp))
        .drawBehind {
            drawRect(config.mainTextColorInverted)
        }
    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // showSeparator is true only when a parking row follows, so the divider sits between the
        // two rows and never under the last one.
        if (!model.ticketsUrl.isNullOrEmpty()) {
            // remember is keyed on model and eventHandler, so the same click lambda is reused
            // across recompositions until either one changes.
            EventActionButton(
                text = stringResource(R.string.vst_buy_tickets),
                config = config,
                showSeparator = !model.parkingUrl.isNullOrEmpty(),
                onClick = remember(model, eventHandler) { { eventHandler(EventDetailsAction.OnTicketsClicked(model)) } },
                accessibilityId = "events_detailsBuyTicketButton"
            )
        }
        if (!model.parkingUrl.isNullOrEmpty()) {
            EventActionButton(
                text = stringResource(R.string.vst_buy_parking),
                config = config,
                onClick = remember(model, eventHandler) { { eventHandler(EventDetailsAction.OnBuyParkingClicked(model)) } },
                accessibilityId = "events_detailsBuyParkingButton"
            )
        }
    }
}

@Composable
private fun EventActionButton(
    text: String,
    config: WidgetColorConfig,
    showSeparator: Boolean = false,
    onClick: () -> Unit = {},
    accessibilityId: String = ""
) {
    // The divider is drawn in layers. The first drawBehind paints the whole row, 60.5dp tall, in
    // the separator color. The 0.5dp bottom padding then shrinks the area for the second
    // drawBehind, which repaints only the top 60dp in the card color. This leaves a 0.5dp
    // separator strip at the bottom. Without a separator the row is 60dp, has no padding, and the
    // second paint covers it fully.
    val rowModifier = Modifier
        .fillMaxWidth()
        .drawBehind {
            drawRect(config.moreSeparatorColor)
        }
        .height(if (showSeparator) 60.5.dp else 60.dp)
        .padding(bottom = if (showSeparator) 0.5.dp else 0.dp)
        .drawBehind {
            drawRect(config.mainTextColorInverted)
        }
        .padding(start = 16.dp, end = 18.dp)
        .testTag(accessibilityId)
        .semantics { contentDescription = accessibilityId }
        .semantics { stateDescription = accessibilityId }
        .baseClickable(onClick)
    // SpaceBetween keeps the label at the start edge and the arrow at the end edge.
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = fontMedium.copy(color = config.mainTextColor, fontSize = 14.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The arrow is decorative, so it has no content description. It is tinted with the main
        // text color to match the label.
        Image(
            painter = rememberAsyncImagePainter(R.drawable.vst_ic_arrow_forward_ios),
            contentDescription = null,
            modifier = Modifier
                .height(15.dp)
                .width(15.dp),
            colorFilter = ColorFilter.tint(config.mainTextColor)
        )
    }
}

@Composable
fun BottomSection(colorConfig: WidgetColorConfig, onCalendarSaveClicked: () -> Unit) {
    // imePadding comes before drawBehind, so the colored area sits above the keyboard.
    // navigationBarsPadding comes after it, so the primary color still extends behind the
    // navigation bar while the button stays above it.
    val drawBehindModifier = Modifier
        .imePadding()
        .drawBehind { drawRect(colorConfig.primaryColor) }
    Column(
        modifier = drawBehindModifier
            .navigationBarsPadding()
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The click is attached through the modifier rather than a parameter. The button
        // background uses the same primaryColor as the bar, and its text uses clientPrimaryColor.
        ButtonRounded(
            modifier = Modifier
                .fillMaxWidth()
                .baseClickable(onCalendarSaveClicked),
            text = stringResource(R.string.vst_save_to_calendar),
            backgroundColor = colorConfig.primaryColor,
            textColor = colorConfig.clientPrimaryColor,
            accessibilityId = "events_saveToCalendar"
        )
    }
}
