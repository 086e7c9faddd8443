/*
 * Draws one map point of interest as a tappable card: a cropped image above a row that holds the
 * title and, in the full-size layout, a button for the first action. A tap anywhere on the card
 * calls onPoiClicked with the poi and its index. A tap on the button calls onPoiActionClicked with
 * the same values and then logs an event. The useAsSmall flag changes paddings and title size and
 * hides the button, while textMaxValue and overflow go straight to the title.
 */
package com.lanmefen.widgetFramework.ui.widget.mapsPOI

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ActionButton
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.utils.AccessibilityIds
import com.lanmefen.widgetFramework.utils.compose.style

/**
 * The index is passed unchanged to both callbacks. With the defaults the title is never clipped
 * (Int.MAX_VALUE lines, Visible overflow), and action clicks do nothing unless a handler is given.
 */
@Composable
fun Poi(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    poi: MapPoi,
    index: Int,
    useAsSmall: Boolean = false,
    textMaxValue: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Visible,
    onPoiClicked: (MapPoi, Int) -> Unit,
    onPoiActionClicked: (MapPoiAction, MapPoi, Int) -> Unit = { _, _, _ -> }
) {
    // The caller's modifier comes first and the click handler is chained after it with then, so
    // the caller's sizing and padding shape the area that reacts to taps.
    Column(
        modifier = modifier.then(Modifier.baseClickable { onPoiClicked(poi, index) }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 335:189 ratio makes the height about 0.564 of the width, so at 335 dp wide the image
        // is 189 dp tall. remember keeps the computed float across recompositions, and Crop fills
        // that box and cuts whatever overflows it.
        ImageFromUrl(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(5.dp))
                .aspectRatio(remember { 335f / 189f }),
            data = poi.detailImage,
            contentScale = ContentScale.Crop,
        )
        // The two padding calls add up. Small gives top 9, bottom 20 and sides 5 dp. Full size
        // gives top 11, bottom 0 and sides 6 dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = if (useAsSmall) 9.dp else 11.dp, bottom = if (useAsSmall) 20.dp else 0.dp)
                .padding(horizontal = if (useAsSmall) 5.dp else 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the title only the width left after the 120 dp button and its 12 dp
            // of side padding. A long title therefore wraps or clips instead of pushing the button
            // out, and the 10 dp end padding keeps it apart from the button.
            Text(
                modifier = Modifier
                    .padding(
                        start = 3.dp,
                        top = if (useAsSmall) 2.dp else 2.5.dp,
                        end = 10.dp
                    )
                    .weight(1.0f)
                    .testTag(AccessibilityIds.poiItemAccessibilityId(poi.title))
                    .semantics {
                        // The tag and both semantics values are built from the title, so two pois
                        // with the same title share one id.
                        contentDescription =
                            AccessibilityIds.poiItemAccessibilityId(poi.title)
                    }
                    .semantics {
                        stateDescription =
                            AccessibilityIds.poiItemAccessibilityId(poi.title)
                    },
                text = poi.title,
                style = style.storyTitleTextStyle.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = (if (useAsSmall) 14.5 else 15.5).sp
                ),
                maxLines = textMaxValue,
                overflow = overflow
            )
            // Only the first action is ever shown, and any others are ignored. In the small layout
            // there is no button, so onPoiActionClicked cannot fire there.
            if (!useAsSmall && poi.mapPoiActions.isNotEmpty()) {
                poi.mapPoiActions[0].let { action ->
                    ActionButton(
                        modifier = Modifier
                            .padding(horizontal = 6.dp)
                            .width(120.dp)
                            .testTag(
                                AccessibilityIds.poiDetailsCtaActionAccessibilityId(
                                    action.actionName
                                )
                            )
                            .semantics {
                                // actionName can be null, since the label below falls back to "".
                                // The same nullable value is passed to the id builder.
                                contentDescription =
                                    AccessibilityIds.poiDetailsCtaActionAccessibilityId(
                                        action.actionName
                                    )
                            }
                            .semantics {
                                stateDescription =
                                    AccessibilityIds.poiDetailsCtaActionAccessibilityId(
                                        action.actionName
                                    )
                            },
                        text = action.actionName ?: "",
                        textColor = colorConfig.mainTextColorInverted,
                        backgroundColor = colorConfig.clientPrimaryColor,
                        borderColor = colorConfig.clientPrimaryColor,
                        onClick = {
                            onPoiActionClicked(action, poi, index)
                            WidgetLoggingManager.loggingEvent(
                                buildMap {
                                    // The callback runs before this logging call, so if the
                                    // callback throws, no event is logged.
                                    put("tag", "Map Poi Widget")
                                    put("value", "Map Poi Action Clicked")
                                },
                                logLevel = LogLevel.LEVEL_2,
                                logType = LogType.INFO
                            )
                        })
                }
            }
        }
    }
}
