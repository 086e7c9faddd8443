/*
 * Renders an event card with a cropped header image, a one-line date, a title and, in the
 * full-size variant, a separator above a row of purchase links. Event builds the card and passes
 * the three purchase callbacks to Buttons, which shows one clickable cell for each non-empty URL
 * among tickets, parking and premium, with thin dividers between them. A tap on the card reports
 * the event through onEventClicked, while each purchase cell passes the same event to its own
 * callback. The useAsSmall flag shrinks paddings and font sizes and hides the purchase row.
 */
package com.lanmefen.widgetFramework.ui.events

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.compose.fontSemiBold
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.utils.compose.VstColors
import com.lanmefen.widgetFramework.utils.compose.style

/**
 * The textMaxValue and overflow parameters affect only the title. The date label is always capped
 * at one ellipsized line, whatever the caller passes.
 */
@Composable
fun Event(
    modifier: Modifier = Modifier, colorConfig: WidgetColorConfig,
    event: EventDataModel, useAsSmall: Boolean = false,
    textMaxValue: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Visible,
    onEventClicked: (event: EventDataModel) -> Unit,
    onBuyTicketsClicked: (event: EventDataModel) -> Unit,
    onBuyParkingClicked: (event: EventDataModel) -> Unit,
    onBuyPremiumClicked: (event: EventDataModel) -> Unit
    ) {
    // Modifiers apply outer to inner: the caller's modifier wraps everything, then the click area,
    // then the bottom padding, then the background. Because the padding comes before the
    // background, the 12dp small-mode gap stays outside the painted card and still falls inside
    // the click area.
    Column(
        modifier = modifier.then(Modifier.baseClickable { onEventClicked(event) }).padding(bottom = if (useAsSmall) 12.dp else 0.dp)
            .background(
                color = if (colorConfig.useLightTheme) VstColors.App_White else VstColors.App_Black,
                shape = RoundedCornerShape(10.dp)
            )
    ) {
        // Only the top corners are clipped, matching the card's 10dp radius. The fixed
        // width-to-height ratio sets the image height from the card width, so a 335dp-wide card
        // gives an image about 189dp tall.
        ImageFromUrl(modifier = Modifier.fillMaxWidth().clip(shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
            .testTag("events_detailsImageView")
            .semantics { contentDescription = "events_detailsImageView" }
            .semantics { stateDescription = "events_detailsImageView" }
            .aspectRatio(remember { 1.7724868f }),
            data = event.imageUrl, contentScale = ContentScale.Crop)
        // In small mode the 10dp bottom padding closes the card. In full mode it is 0, and the
        // title's 13dp bottom padding or the button row provides the spacing.
        Row(modifier = Modifier.fillMaxWidth().padding(top = if (useAsSmall) 9.dp else 11.dp, bottom = if (useAsSmall) 10.dp else 0.dp)) {
            Column(modifier = Modifier.weight(1f)) {

                // This padding applies only horizontal insets. The title below also adds top and
                // bottom padding.
                Text(text = event.dateTimeFormatted, modifier = Modifier.padding(horizontal = if (useAsSmall) 12.dp else 16.dp)
                    .testTag("events_detailsDateLabel")
                    .semantics { contentDescription = "events_detailsDateLabel" }
                    .semantics { stateDescription = "events_detailsDateLabel" },
                    color = colorConfig.mainTextColor, overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = style.dateTimeTextStyle.copy(fontSize = if (useAsSmall) 11.sp else 12.sp))

                // The padding calls chain as top, then horizontal, then bottom. The bottom gap is
                // 13dp in full mode only and separates the title from the separator.
                Text(text = event.name, modifier = Modifier.padding(top = if (useAsSmall) 2.dp else 2.5.dp)
                    .padding(horizontal = if (useAsSmall) 12.dp else 16.dp).padding(bottom = if (useAsSmall) 0.dp else 13.dp)
                    .testTag("events_detailsTitleLabel")
                    .semantics { contentDescription = "events_detailsTitleLabel" }
                    .semantics { stateDescription = "events_detailsTitleLabel" },
                    overflow = overflow,
                    maxLines = textMaxValue, style = style.storyTitleTextStyle.copy(
                        color = colorConfig.mainTextColor,
                        fontSize = if (useAsSmall) 15.sp else 16.sp
                    )
                )

                // The separator and buttons appear only in full mode, and only when at least one
                // URL is non-empty. This way no separator is drawn with nothing beneath it.
                if (!useAsSmall) {
                    if (event.parkingUrl.isNotEmpty() || event.premiumUrl.isNotEmpty() || event.ticketsUrl.isNotEmpty()) {
                        Box(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(colorConfig.separatorColor))
                        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 3.dp)) {
                            Buttons(event, colorConfig, onBuyTicketsClicked, onBuyParkingClicked, onBuyPremiumClicked)
                        }
                    }
                }
            }
        }
    }

}

@Composable
fun Buttons(event: EventDataModel, colorConfig: WidgetColorConfig, onBuyTicketsClicked: (event: EventDataModel) -> Unit,
    onBuyParkingClicked: (event: EventDataModel) -> Unit,
    onBuyPremiumClicked: (event: EventDataModel) -> Unit
) {
    // The 45dp row with 12dp of vertical padding leaves 21dp for the cells. Every visible cell has
    // weight 1f, so the cells split the width equally, for example into halves when two URLs are
    // present.
    Row(modifier = Modifier.height(45.dp).padding(vertical = 12.dp)) {
        if (event.ticketsUrl.isNotEmpty()) {
            Column(modifier = Modifier.baseClickable { onBuyTicketsClicked(event) }.fillMaxHeight().weight(1f), verticalArrangement = Arrangement.Center) {
                Text(text = stringResource(R.string.widget_buy_tickets), modifier = Modifier.fillMaxWidth(), color = colorConfig.clientPrimaryColor, style = fontSemiBold.copy(fontSize = 14.sp, textAlign = TextAlign.Center))
            }

            // A divider follows the tickets cell only when another cell comes after it.
            if (event.parkingUrl.isNotEmpty() || event.premiumUrl.isNotEmpty()) {

                Box(modifier = Modifier.align(Alignment.CenterVertically).width(1.dp).fillMaxHeight().background(colorConfig.clientPrimaryColor))
            }
        }

        if (event.parkingUrl.isNotEmpty()) {
            Column(modifier = Modifier.baseClickable { onBuyParkingClicked(event) }.fillMaxHeight().weight(1f), verticalArrangement = Arrangement.Center) {
                Text(text = stringResource(R.string.widget_buy_parking), modifier = Modifier.fillMaxWidth(), color = colorConfig.clientPrimaryColor, style = fontSemiBold.copy(fontSize = 14.sp, textAlign = TextAlign.Center))
            }
        }

        // This divider separates parking from premium, so it needs both. With only tickets and
        // premium present, the single divider comes from the tickets branch and this one is
        // skipped.
        if (event.parkingUrl.isNotEmpty() && event.premiumUrl.isNotEmpty()) {
            Box(modifier = Modifier.width(1.dp).fillMaxHeight().background(colorConfig.clientPrimaryColor))
        }

        // The premium cell comes last, so it never draws a trailing divider.
        if (event.premiumUrl.isNotEmpty()) {
            Column(modifier = Modifier.baseClickable { onBuyPremiumClicked(event) }.fillMaxHeight().weight(1f), verticalArrangement = Arrangement.Center) {
                Text(text = stringResource(R.string.widget_buy_premium), modifier = Modifier.fillMaxWidth(), color = colorConfig.clientPrimaryColor, style = fontSemiBold.copy(fontSize = 14.sp, textAlign = TextAlign.Center))
            }
        }
    }
}
