/*
 * Draws the home screen's top bar: a full-width box filled with the given color, sized to the
 * status bar inset plus a fixed height, with three rows aligned to start, center and end. The
 * start row holds the menu button and, if a URL is given, a sponsor logo. The center row shows the
 * team image and, when a dropdown is enabled, an arrow whose rotation follows a local expanded
 * flag. The end row hosts the inbox icon widget from the widget framework, which needs the hosting
 * activity. In design previews, local drawables replace the network images.
 */
package com.evdera.sports.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.evdera.sports.R
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

@Composable
fun HomeToolbar(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    color: Color,
    imageUrl: String = "", // team image
    sponsorLogoUrl: String? = null,
    whiteIcons: Boolean,
    showDropdown: Boolean,
    onMenuClick: () -> Unit = {},
    onDropdownClick: () -> Unit = {},
    initiallyExpanded: Boolean = false
) {
    // True while rendering in a tooling preview, where the network images are swapped for a
    // bundled drawable.
    val isPreview = LocalInspectionMode.current
    // Keyed on initiallyExpanded, so a new initial value from the caller resets the flag;
    // otherwise it survives recomposition and only onToggle changes it.
    val state = remember(initiallyExpanded) { mutableStateOf(initiallyExpanded) }
    // main box
    Box(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind { drawRect(color = color) }
            .statusBarsPadding()
            .height(toolbarHeight)
    ) {
        // start content
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // menu icon

            ToolbarIconButton(
                modifier = Modifier.layoutId("shell_home_menubutton"),
                iconRes = R.drawable.icon_left,
                whiteIcons = whiteIcons,
                onClick = onMenuClick,
                contentDescriptionRes = R.string.accessibility_button_menu_label
            )

            // sponsor logo

            if (!sponsorLogoUrl.isNullOrBlank()) {
                // Only reached when sponsorLogoUrl is neither null nor blank, so an empty or
                // absent URL leaves the start row with just the menu button.
                if (isPreview) {
                    // The preview ratio 1.4785277 differs slightly from the runtime ratio 49/33 ≈
                    // 1.485.
                    Image(
                        modifier = Modifier
                            .aspectRatio(1.4785277f), // theres a discrepancy between preview W/H and actual W/H
                        painter = painterResource(id = R.drawable.splash_image),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    // The width is fixed at 49.dp and the ratio 49/33 gives a height of about
                    // 33.dp, with ContentScale.Fit scaling the loaded image inside that box.
                    AsyncImage(
                        model = sponsorLogoUrl,
                        contentDescription = "shell_home_sponsorlogo",
                        modifier = Modifier
                            .layoutId("shell_home_sponsorlogo")
                            .testTag("shell_home_sponsorlogo")
                            .width(sponsorLogoWidth.dp)
                            .semantics { stateDescription = "shell_home_sponsorlogo" }
                            .aspectRatio(remember { sponsorLogoWidth / sponsorLogoHeight }),
                        contentScale = ContentScale.Fit,
                    )
                }

            }
        }

        // center content
        val onToggle = remember(state, onDropdownClick) {
            {
                // The flag flips before the callback runs, so the arrow's target angle is already
                // updated when the caller reacts.
                state.value = !state.value
                // The callback gets no argument, so a caller that needs the expanded state must
                // track it itself.
                onDropdownClick.invoke()
            }
        }

        // Clicks on the whole center row are accepted only when showDropdown is true; otherwise
        // onToggle never runs and the flag keeps its initial value.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .height(teamLogoHeight)
                .clickable(enabled = showDropdown, onClick = onToggle),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // spacer for transparent icon
            if (showDropdown) Box(modifier = Modifier.size(24.dp))
            // team image
            Image(
                modifier = Modifier
                    .height(teamLogoHeight)
                    .aspectRatio(1.8876405f, true),
                painter = if (isPreview) painterResource(id = R.drawable.splash_image) else rememberAsyncImagePainter(
                    imageUrl
                ),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
            // The arrow and the 24.dp box before the team image appear together, so spacing is
            // added on both sides of the image only in dropdown mode.
            if (showDropdown) {
                // Target is -180 degrees while expanded and 0 while collapsed, so each toggle
                // flips the arrow between pointing down and up.
                AnimatedRotation(
                    targetDegree = if (state.value) -180f else 0f,
                ) {
                    // Drawn at 19.dp with 4.dp padding on each side, so it takes 27.dp of row
                    // width, tinted to match the menu icon.
                    Image(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(19.dp)
                            .layoutId("multi_mode_top_bar_arrow")
                            .testTag("multi_mode_top_bar_arrow")
                            .semantics { stateDescription = "multi_mode_top_bar_arrow" },
                        painter = painterResource(id = R.drawable.arrow_down),
                        contentDescription = "multi_mode_top_bar_arrow",
                        colorFilter = ColorFilter.tint(if (whiteIcons) Color.White else Color.Black)
                    )
                }
            }
        }

        // end content
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // airShip icon
            WidgetFwkManager.Widgets.VzGetAirshipInboxIconWidget(
                Modifier
                    .padding(end = 16.dp)
                    .size(32.dp)
                    .padding(top = 2.dp),
                activity
            )
        }
    }
}

/**
 * A toolbar icon that is tinted white or black and is clickable without a ripple. The image is
 * size on each side (40.dp by default), and 9.dp padding on every side gives a 58.dp by 58.dp
 * click target before the status bar inset.
 */
@Composable
fun ToolbarIconButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    size: Dp = 40.dp,
    padding: PaddingValues = PaddingValues(0.dp),
    whiteIcons: Boolean,
    onClick: () -> Unit,
    contentDescriptionRes: Int
) {
    // Remembered so the same source is reused across recompositions; passing it with a null
    // indication removes the press effect.
    val interactionSource = remember { MutableInteractionSource() }
    // statusBarsPadding here adds the inset on top of any inset already applied by the parent box.
    Box(
        modifier = modifier
            .statusBarsPadding()
            .padding(horizontal = 9.dp, vertical = 9.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
    ) {
        // The padding argument is applied inside the fixed size, so it shrinks the drawn icon
        // rather than enlarging the button.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(id = contentDescriptionRes),
            modifier = Modifier
                .size(size)
                .padding(padding),
            colorFilter = ColorFilter.tint(if (whiteIcons) Color.White else Color.Black),
        )
    }
}

/**
 * Height of the bar below the status bar inset; the center row asks for teamLogoHeight, which is
 * larger than this.
 */
private val toolbarHeight = 49.dp
/**
 * Float so that sponsorLogoWidth / sponsorLogoHeight yields the fractional ratio 49/33 ≈ 1.485
 * instead of integer division.
 */
private const val sponsorLogoWidth = 49f
private const val sponsorLogoHeight = 33f
/**
 * Together with the 1.8876405 ratio this gives a team image about 132.dp wide.
 */
private val teamLogoHeight = 70.dp
