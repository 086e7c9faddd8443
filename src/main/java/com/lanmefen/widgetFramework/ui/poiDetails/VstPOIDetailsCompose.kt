/*
 * Renders a point-of-interest detail panel in Jetpack Compose, plus a separate row of social-media
 * icons. The panel holds a title, a 16:9 header image, open or closed status with opening-hours
 * text, and a stacked list of image-based action rows. PoiDetails takes the title and image from
 * its poi argument, but reads open state, actions, timing text and the about-us flag from the view
 * model's state. Taps on action rows go back to model.handlePOIAction. Taps on social icons go
 * through openUrl, which starts an ACTION_VIEW intent and gives up quietly on blank, unparseable
 * or unhandled links.
 */
package com.lanmefen.widgetFramework.ui.poiDetails

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.model.MapSocialLinks
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.utils.AccessibilityIds
import com.lanmefen.widgetFramework.utils.compose.VstColors
import com.lanmefen.widgetFramework.utils.compose.fontMedium
import com.lanmefen.widgetFramework.utils.compose.style

/**
 * Shows the title, the image, the hours block and the action list in that order. Actions come from
 * model.state.mapPoi, not from the poi parameter, so the action list follows the view model's
 * selected POI.
 */
@Composable
fun PoiDetails(
    poi: MapPoi,
    model: VstPoiDetailsViewModel,
    config: WidgetColorConfig
) {
    // This flag picks both the label text and its green or red colour further down.
    val open = model.state.isOpen;
    val mapPoi = model.state.mapPoi
    // A null mapPoi and a null action list both become an empty list, so the action section below
    // is skipped instead of failing.
    val mapPoiActions = mapPoi?.mapPoiActions ?: emptyList()
    // The checks below use == true and != true, so any value other than true, null included, acts
    // as false and shows the normal title and hours.
    val showAboutUs = model.state.showAboutUsUI.value
    // The Box and the inner Column both paint config.backgroundColor, so the area behind the
    // content matches even where the Column does not reach.
    Box(
        modifier = Modifier.drawBehind { drawRect(color = config.backgroundColor) },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(config.backgroundColor)
                .padding(bottom = 20.dp)
        ) {
            // The title strip takes its background from the app-wide WidgetFwkManager colour
            // config instead of config, so it can differ from the rest of the panel.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(WidgetFwkManager.appConfiguration.colorConfig.backgroundColor)
            ) {
                // In about-us mode the title switches to the about-us string. Int.MAX_VALUE lines
                // with Visible overflow let a long POI title wrap in full.
                Text(
                    text = if(showAboutUs == true) stringResource(R.string.vst_about_us) else poi.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 25.dp, bottom = 19.dp)
                        .testTag("poi_detailsTitleLabel")
                        .semantics { contentDescription    = "poi_detailsTitleLabel" }
                        .semantics { stateDescription      = "poi_detailsTitleLabel" },
                    style = style.storyTitleTextStyle.copy(
                        color = config.mainTextColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    maxLines = Int.MAX_VALUE,
                    overflow = TextOverflow.Visible
                )
            }
            // aspectRatio after fillMaxWidth sets height to width times 9/16. For example, 360 dp
            // wide gives 202.5 dp tall, and Crop fills that box by cutting off the overflow.
            val imageModifier = Modifier
                .fillMaxWidth()
                .testTag("poi_detailsImageView")
                .semantics { contentDescription = "poi_detailsImageView" }
                .semantics { stateDescription        = "poi_detailsImageView" }
                .aspectRatio(16 / 9f)



            ImageFromUrl(
                modifier = imageModifier,
                data = poi.detailImage,
                contentScale = ContentScale.Crop
            )

            // In about-us mode only the hours block is hidden; the image and actions still show.
            if(showAboutUs != true) {
                // The open or closed label needs at least one opening period. With no periods it
                // is left out, though the timing text below can still appear.
                if (poi.openingHours.periods.isNotEmpty()) {

                    Text(
                        text = stringResource(if (open) R.string.widget_open_now else R.string.widget_closed_now),
                        modifier = Modifier
                            .padding(horizontal = 22.dp)
                            .padding(top = 20.dp)
                            .testTag("poi_detailsOpenCloseLabel")
                            .semantics { contentDescription    = "poi_detailsOpenCloseLabel" }
                            .semantics { stateDescription      = "poi_detailsOpenCloseLabel" },
                        style = style.storyTitleTextStyle.copy(
                            color = if (open) VstColors.App_Green else VstColors.App_Red,
                            fontSize = 13.5.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // Timing text is checked on its own, separately from the periods list; an empty
                // string hides the whole block.
                val timingtext = model.state.timingText
                if (timingtext.length > 0) {
                    Column(
                        modifier = Modifier,
                    ) {
                        Text(
                            text = timingtext,
                            modifier = Modifier
                                .padding(horizontal = 22.dp)
                                .padding(top = 2.5.dp, bottom = 13.dp)
                                .testTag("poi_detailsOpeningHoursLabel")
                                .semantics { contentDescription    = "poi_detailsOpeningHoursLabel" }
                                .semantics { stateDescription      = "poi_detailsOpeningHoursLabel" },
                            style = style.storyTitleTextStyle.copy(
                                fontSize = 12.25.sp,
                                fontWeight = FontWeight.Medium,
                                color = config.mainTextColor,
                                lineHeight = 18.sp
                            ),
                        )
                    }
                }
            }
            // The action list shows in both modes whenever the list is non-empty, which keeps
            // CtaActionContainer from getting a zero-height list.
            if (mapPoiActions.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp)
                            .padding(top = 20.dp)
                    ){

                        // The 12 dp side padding is narrower than the 22 dp used for the text
                        // above, so the action card sits wider than the labels.
                        CtaActionContainer(config=config,
                            list= mapPoiActions,
                            model =model
                        )
                    }
                }
             }

    }
}

/**
 * Stacks the action rows in a rounded card. shadow comes before clip so the shadow is drawn
 * outside the rounded edge, while clip rounds the row images' corners.
 */
@Composable
private fun CtaActionContainer(
    config: WidgetColorConfig,
    list: List<MapPoiAction>,
    model: VstPoiDetailsViewModel
) {
    // Fixed height so the list shows every row without its own scrolling. Each row is 65.5 dp
    // (64.5 dp image plus a 1 dp divider, or a 65.5 dp image on the last row). For 3 actions this
    // gives 65.5 * 3 = 196.5 dp. The caller passes only non-empty lists; an empty one would
    // give 0.
    val extraItem = 65.5 * list.size

    // The same shape is used for the shadow and the clip, so their outlines match.
    val shape = RoundedCornerShape(7.dp)
    Column(
        modifier = Modifier
            .shadow(
                elevation = 2.dp,
                shape = shape,
                ambientColor = Color(0x1a000000)
            )
            .clip(shape)
    ) {
        // The LazyColumn's height equals the summed row height, so it never scrolls on its own.
        // Changing a row height in PoiImageActionButton means changing the 65.5 factor too.
        LazyColumn(modifier = Modifier.height((extraItem).dp))
        {
            // showSeparator is true for every row but the last. With 3 actions, indices 0 and 1
            // get a divider and index 2 does not. Each tap passes that row's own action to the
            // view model.
            itemsIndexed(list) { index, action ->

                PoiImageActionButton(
                    action = action,
                    config = config,
                    showSeparator = index < list.size - 1,
                    onClick = { model.handlePOIAction(action) }
                )

            }
        }
    }
}
/**
 * A text row with a trailing arrow. The divider is made by painting separatorColor over the full
 * row, then painting the inverted colour inside a 0.5 dp bottom padding, which leaves a 0.5 dp
 * line showing.
 */
@Composable
private fun PoiActionButton(
    text: String,
    config: WidgetColorConfig,
    showSeparator: Boolean = false,
    onClick: () -> Unit = {}) {
    // Modifier order matters here: the first drawBehind covers the full 65.5 dp. The bottom
    // padding shrinks the area for the second drawBehind, so moving either step would cover the
    // line or change the height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind { drawRect(color = config.separatorColor) }
            .height(if(showSeparator) 65.5.dp else 65.dp)
            .padding(bottom = if(showSeparator) 0.5.dp else 0.dp)
            .drawBehind { drawRect(color = config.mainTextColorInverted) }
            .padding(start = 16.dp, end = 18.dp)
            .testTag(AccessibilityIds.poiDetailsCtaActionAccessibilityId(text))
            .semantics { contentDescription    = AccessibilityIds.poiDetailsCtaActionAccessibilityId(text) }
            .semantics { stateDescription      = AccessibilityIds.poiDetailsCtaActionAccessibilityId(text) }
            .baseClickable(onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = fontMedium.copy(
                fontSize = 14.sp,
                color = config.mainTextColor
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // The arrow comes from a drawable resource through Coil's async painter and is tinted to
        // the main text colour. Its null contentDescription makes screen readers skip it.
        val arrowPainter = rememberAsyncImagePainter(R.drawable.vst_ic_arrow_forward_ios)
        Image(
            painter = arrowPainter,
            contentDescription = null,
            modifier = Modifier.height(15.dp).width(15.dp),
            colorFilter = ColorFilter.tint(config.mainTextColor)
        )
    }
}
/**
 * Each row is a full-width image plus an optional 1 dp divider, so every row totals 65.5 dp: 64.5
 * + 1 with a divider, or 65.5 alone. This matches the height CtaActionContainer computes.
 */
@Composable
private fun PoiImageActionButton(
    action: MapPoiAction,
    config: WidgetColorConfig,
    showSeparator: Boolean = false,
    onClick: () -> Unit = {}) {
    // A null actionName falls back to an empty string when building the id. The whole Column is
    // clickable, divider included.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(AccessibilityIds.poiDetailsCtaActionAccessibilityId(action.actionName ?: ""))
            .semantics { contentDescription = AccessibilityIds.poiDetailsCtaActionAccessibilityId(action.actionName ?: "") }
            .semantics { stateDescription = AccessibilityIds.poiDetailsCtaActionAccessibilityId(action.actionName ?: "") }
            .baseClickable(onClick)
    ) {
        // A null icon URL is passed as an empty string. FillBounds stretches the image to the row
        // box without keeping its aspect ratio.
        ImageFromUrl(
            modifier = Modifier
                .height(if (showSeparator) 64.5.dp else 65.5.dp)
                .fillMaxWidth(),
            data = action.customIconUrl ?: "",
            contentScale = ContentScale.FillBounds
        )
        if (showSeparator) {
            HorizontalDivider(
                color = config.separatorColor,
                thickness = 1.dp
            )
        }
    }

}
/**
 * Shows one tinted 24 dp icon, centred, for each non-blank link, in a fixed order: facebook,
 * instagram, twitter, youtube. With null links or all links blank, the bar stays as an empty 64 dp
 * row.
 */
@Composable
fun BottomSocialMediaBar(
    config: WidgetColorConfig,
    links: MapSocialLinks?
){
    // The context is read during composition so the click lambdas below can use it later.
    val context = LocalContext.current

    // Padding comes before background, so the colour fills only the area inside the padding, 64 dp
    // high.
    Row(
        modifier = Modifier
            .padding(horizontal = 22.5.dp)
            .padding(top = 10.dp, bottom = 46.dp)
            .fillMaxWidth()
            .height(64.dp)
            .background(config.backgroundColor),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // isNullOrBlank on links?.facebook is true both when links is null and when the field is
        // null or blank, so one check covers all three cases.
        if (!links?.facebook.isNullOrBlank()) {
            Image(
                painter = painterResource(id = R.drawable.vst_ic_facebook),
                contentDescription = "Facebook",
                modifier = Modifier
                    .layoutId("facebook")
                    .padding(horizontal = 26.dp)
                    .size(24.dp, 24.dp)
                    .baseClickable {
                        // The elvis fallback only satisfies the String type; openUrl returns at
                        // once on a blank string.
                        openUrl(context, links?.facebook ?: "")
                    },
                colorFilter = ColorFilter.tint(config.mainTextColor)
            )
        }
        if (!links?.instagram.isNullOrBlank()) {
            Image(
                painter = painterResource(id = R.drawable.vst_ic_instagram),
                contentDescription = "Instagram",
                modifier = Modifier
                    .layoutId("instagram")
                    .padding(horizontal = 26.dp)
                    .size(24.dp, 24.dp)
                    .baseClickable {
                        openUrl(context, links?.instagram ?: "")
                    },
                colorFilter = ColorFilter.tint(config.mainTextColor)
            )
        }
        if (!links?.twitter.isNullOrBlank()) {
            Image(
                painter = painterResource(id = R.drawable.vst_ic_twitter),
                contentDescription = "Twitter",
                modifier = Modifier
                    .layoutId("twitter")
                    .padding(horizontal = 26.dp)
                    .size(24.dp, 24.dp)
                    .baseClickable {
                        openUrl(context, links?.twitter ?: "")
                    },
                colorFilter = ColorFilter.tint(config.mainTextColor)
            )
        }
        if (!links?.youtube.isNullOrBlank()) {
            Image(
                painter = painterResource(id = R.drawable.vst_ic_youtube),
                contentDescription = "YouTube",
                modifier = Modifier
                    .layoutId("youtube")
                    .padding(horizontal = 26.dp)
                    .size(24.dp, 24.dp)
                    .baseClickable {
                        openUrl(context, links?.youtube ?: "")
                    },
                colorFilter = ColorFilter.tint(config.mainTextColor)
            )
        }
    }
}
/**
 * Returns without doing anything for a blank url or when toUriSafe gives null. Otherwise it starts
 * an ACTION_VIEW intent. Only ActivityNotFoundException is caught; any other exception from
 * startActivity reaches the caller.
 */
fun openUrl(context: Context, url: String) {
    if (url.isBlank()) return
    // A null result from toUriSafe ends the call before any intent is built.
    val uri = url.toUriSafe() ?: return
    val intent = Intent(Intent.ACTION_VIEW, uri)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No installed app can open this URI; nothing is shown.
    }
}
