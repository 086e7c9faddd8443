/*
 * Builds the Compose pieces of a web-view screen: two top toolbars and a bottom back/forward bar.
 * The toolbars read colours and logo URLs from a ToolbarConfig, and the bottom bar reads colours
 * from a WidgetColorConfig. Each bar paints its own background with drawBehind, and both toolbars
 * start with ButtonBack. The bottom bar draws both arrows through the private NavigationIcon. Each
 * image and text built here takes one string as its test tag, content description and state
 * description.
 */
package com.lanmefen.widgetFramework.ui.webview

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ButtonBack
import com.lanmefen.widgetFoundation.ui.shared.ToolbarConfig
import com.lanmefen.widgetFoundationFramework.R

@Composable
fun ToolbarSponsorTeamLogoWithBack(
    modifier: Modifier = Modifier,
    config: ToolbarConfig,
    sponsorLogoUrl: String = "",
    onBackClicked: () -> Unit,
    accessibilityId: String = ""
) {
    // The caller's modifier comes first and the fixed 50dp height and background are appended
    // after it, so any padding the caller passes sits outside the painted area.
    Row(
        modifier = modifier
            .then(
                Modifier
                    .height(50.dp)
                    .fillMaxWidth()
                    .drawBehind { drawRect(config.toolbarColor) }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This group and the trailing Spacer both have weight 1f, so they share equally the width
        // left after the 65dp app logo, which centres that logo in the row as long as this group's
        // content fits in its half.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ButtonBack(
                onClick = onBackClicked,
                color = config.iconColor,
                accessibilityId = accessibilityId
            )

            // The ratio is width over height, so the 49dp-wide logo is 49 / 1.4848485 = 33dp tall.
            val logoRatio = remember { 1.4848485f }

            // ifBlank sends an empty or whitespace-only argument, including the default, to
            // config.sponsorLogoUrl.
            Image(
                painter = rememberAsyncImagePainter(
                    sponsorLogoUrl.ifBlank { config.sponsorLogoUrl }
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 28.dp)
                    .width(49.dp)
                    .aspectRatio(logoRatio)
                    .testTag("webview_sponsorLogo")
                    .semantics { contentDescription = "webview_sponsorLogo" }
                    .semantics { stateDescription = "webview_sponsorLogo" },
                contentScale = ContentScale.Fit,
            )
        }

        // The height comes from config.appLogoRatio; for example, a ratio of 2 makes the 65dp-wide
        // logo 32.5dp tall.
        Image(
            painter = rememberAsyncImagePainter(config.appLogoUrl),
            contentDescription = null,
            modifier = Modifier
                .width(65.dp)
                .aspectRatio(config.appLogoRatio)
                .testTag("webview_imageLogo")
                .semantics { contentDescription = "webview_imageLogo" }
                .semantics { stateDescription = "webview_imageLogo" },
            contentScale = ContentScale.Fit,
        )

        // Matches the left group's weight so that the app logo stays centred between two equal
        // regions.
        Spacer(Modifier.fillMaxHeight().weight(1f))
    }
}

/**
 * A title toolbar with a centred single-line title, a back button at the start and an optional
 * icon at the end.
 */
@Composable
fun ToolbarTextWithBack(
    toolbarConfig: ToolbarConfig,
    @DrawableRes rightIconRes: Int? = null,
    textProvider: @Composable () -> String,
    backClicked: () -> Unit = {},
    rightIconClicked: () -> Unit = {},
    useStatusBarPadding: Boolean = true,
    accessibilityId: String = "",
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                // The fill is drawn before statusBarsPadding is applied, so the colour also covers
                // the status-bar inset while the 50dp content box sits below it.
                drawRect(toolbarConfig.toolbarColor)
            }
            .then(
                if (useStatusBarPadding) {
                    Modifier.statusBarsPadding()
                } else {
                    Modifier
                }
            )
    ) {
        // The children are aligned one by one inside this fixed-height box, so the title stays
        // centred however wide the back button or the right icon is.
        Box(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth()
        ) {
            ButtonBack(
                modifier = Modifier
                    .align(Alignment.CenterStart),
                onClick = backClicked,
                color = toolbarConfig.iconColor,
                accessibilityId = accessibilityId,
            )
            // textProvider is called during composition, so it can read composable state or
            // resources and recompose with them. The 35dp side padding keeps the centred title
            // clear of the start and end icons, and longer titles are cut with an ellipsis on one
            // line.
            Text(
                text = textProvider(),
                modifier = Modifier
                    .padding(horizontal = 35.dp)
                    .align(Alignment.Center)
                    .testTag("webview_titleText")
                    .semantics { contentDescription = "webview_titleText" }
                    .semantics { stateDescription = "webview_titleText" },
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = TextStyle(
                    color = toolbarConfig.iconColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
            )

            // The icon is shown only when a resource id is given. Padding comes before size and
            // baseClickable, so only the 25dp icon responds to taps, not the 9dp margin. Its tag,
            // "webview_imageLogo", is the same one the app logo uses in the other toolbar.
            rightIconRes?.let {
                Image(
                    painter = rememberAsyncImagePainter(it),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 9.dp)
                        .size(25.dp)
                        .baseClickable {
                            rightIconClicked()
                        }
                        .align(Alignment.CenterEnd)
                        .testTag("webview_imageLogo")
                        .semantics {  contentDescription = "webview_imageLogo" }
                        .semantics {  stateDescription = "webview_imageLogo" },
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

/**
 * A 0.5dp divider in backgroundColor sits above a 62dp row filled with secondaryColor.
 */
@Composable
fun BrowserBottomNavigationBar(
    modifier: Modifier,
    canGoBack: Boolean,
    canGoForward: Boolean,
    goBack: () -> Unit,
    goForward: () -> Unit,
    colorConfig: WidgetColorConfig,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp),
            color = colorConfig.backgroundColor
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp)
                .drawBehind {
                    // The fill is drawn before padding(top = 8.dp), so the whole 62dp is coloured
                    // while the arrows start 8dp below the top.
                    drawRect(colorConfig.secondaryColor)
                }
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The two arrows are centred as a pair; the 20dp end padding here and the 20dp start
            // padding on the forward arrow leave a 40dp gap between them. Each arrow's disabled
            // look is the inverse of its canGo flag.
            NavigationIcon(
                modifier = Modifier
                    .padding(end = 20.dp),
                resId = R.drawable.vst_ic_arrow_ios_back,
                colorConfig = colorConfig,
                isDisabled = !canGoBack,
                onClick = goBack,
                accessibilityId = "webview_backwardArrowImage",
            )
            NavigationIcon(
                modifier = Modifier
                    .padding(start = 20.dp),
                resId = R.drawable.vst_ic_arrow_forward_ios,
                colorConfig = colorConfig,
                isDisabled = !canGoForward,
                onClick = goForward,
                accessibilityId = "webview_forwardArrowImage",
            )
        }
    }
}

/**
 * Draws a 25dp square drawable through the Coil painter, tinted with mainTextColor.
 */
@Composable
private fun NavigationIcon(
    modifier: Modifier,
    @DrawableRes resId: Int,
    rotateDegrees: Float = 0f,
    colorConfig: WidgetColorConfig,
    isDisabled: Boolean = false,
    onClick: () -> Unit,
    accessibilityId: String = ""
) {
    Image(
        painter = rememberAsyncImagePainter(resId),
        contentDescription = null,
        modifier = modifier
            .width(25.dp)
            .aspectRatio(1f)
            .graphicsLayer {
                // rotationY turns the image around its vertical axis; 180 would mirror it. Neither
                // caller here passes a value, so it stays at the default 0.
                rotationY = rotateDegrees
            }.clickable (
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .testTag(accessibilityId)
            .semantics { contentDescription = accessibilityId }
            .semantics { stateDescription = accessibilityId },
        colorFilter = ColorFilter.tint(
            colorConfig.mainTextColor.copy(alpha = when {
                // A disabled arrow is tinted at 30% alpha of mainTextColor and an enabled one at
                // full opacity.
                isDisabled -> 0.3f
                else -> 1f
            })
        ),
    )
}
