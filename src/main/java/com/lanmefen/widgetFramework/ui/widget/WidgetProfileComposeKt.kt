/*
 * Builds a Compose profile screen from the view model's state. It has a toolbar with a back button
 * and a pull-to-refresh loading container. Inside that container are a lazy list of user, header
 * and menu rows and, when a sponsor is set, a sponsor banner. User actions become view model
 * events: back, refresh, menu, user action and sponsor. Back and refresh are also logged through
 * WidgetLoggingManager. The list's top padding is the screen width divided by 8.333333, the same
 * aspect ratio SponsorBanner uses, so the rows begin at the banner's height. The private row
 * composables get the shared color config and their row model, and report clicks through lambdas.
 */
@file:JvmName("WidgetProfileComposeKt")

package com.lanmefen.widgetFramework.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.rememberAsyncImagePainter

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ButtonRoundedWithBorder
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.ui.shared.ToolbarConfig
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.ui.profile.VstProfileEvent
import com.lanmefen.widgetFramework.ui.profile.VstProfileRow
import com.lanmefen.widgetFramework.ui.profile.WidgetProfileViewModel
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.compose.fontBold
import com.lanmefen.widgetFramework.utils.compose.fontNormal
import com.lanmefen.widgetFramework.utils.compose.fontSemiBold

/**
 * Reads the view state once and builds three callbacks. It then lays out the toolbar above the
 * loading container. Every child colors itself from profileViewState.colorConfig, except the
 * toolbar's non-light-theme color.
 */
@Composable
fun ProfileContent(viewModel: WidgetProfileViewModel) {
    val profileViewState = viewModel.profileViewState

    // Sends BackClicked to the view model first and logs the click afterwards, at LEVEL_2 as INFO.
    val onBackClick = {
        viewModel.handleBaseEvent(
                WidgetBaseEvent.BackClicked
        )
        WidgetLoggingManager.loggingEvent(
                mapOf(
                        "tag" to "Profile Widget",
                        "value" to "Back Clicked"
                ), LogLevel.LEVEL_2, LogType.INFO
        )
    }
    // The item's locationServiceEnabled value is stored in EmkitTrackingUtils before MenuClicked
    // is sent. The shared flag therefore already holds this item's value when the view model
    // handles the event.
    val onMenuClick = { menuItem: VzMenuItem ->
        EmkitTrackingUtils.profileLocationTracking = menuItem.locationServiceEnabled
        viewModel.handleEvent(VstProfileEvent.MenuClicked(menuItem))
    }
    // Handed to BoxWithLoading as its pull-to-refresh trigger. It logs the pull and then sends
    // Refresh(true).
    val onRefresh = {
        WidgetLoggingManager.loggingEvent(
                mapOf(
                        "tag" to "Profile Widget",
                        "value" to "Refresh pulled called"
                ), LogLevel.LEVEL_2, LogType.INFO
        )
        viewModel.handleBaseEvent(WidgetBaseEvent.Refresh(true))
    }

    // drawBehind comes before statusBarsPadding, so the toolbar color fills the whole box, status
    // bar area included. Only the content is pushed below the status bar.
    Box(
            Modifier
                .fillMaxSize()
                .drawBehind { drawRect(profileViewState.colorConfig.toolbarColor) }
                .statusBarsPadding()
    ) {
        Column {
            // In light theme the toolbar uses colorConfig.secondaryColor. Otherwise it uses the
            // color from appConfiguration.colorConfig, a second config object. The back icon is
            // always tinted with mainTextColor.
            ToolbarSponsorTeamLogoWithBack(
                    config = ToolbarConfig(
                            sponsorLogoUrl = profileViewState.appConfiguration.toolbarConfig.sponsorLogoUrl,
                            appLogoUrl = profileViewState.appConfiguration.toolbarConfig.appLogoUrl,
                            toolbarColor = if (profileViewState.colorConfig.useLightTheme) profileViewState.colorConfig.secondaryColor else profileViewState.appConfiguration.colorConfig.toolbarColor,
                            iconColor = profileViewState.colorConfig.mainTextColor
                    ),
                    onBackClicked = onBackClick,
                    backButtonAccessibilityId = "profile_backButton"
            )
            val density = LocalDensity.current
            val windowInfo = LocalWindowInfo.current
            // The window width from the configuration (compose ui 1.7 has no WindowInfo.containerSize).
            val screenWidthDp: Dp = LocalConfiguration.current.screenWidthDp.dp
            // Receives the whole view state and shows the list and banner as its content. Pulling
            // down calls onRefresh.
            BoxWithLoading(
                    state = profileViewState,
                    pullToRefreshTrigger = onRefresh
            ) {
                // Worked padding example: on a 360dp-wide screen the top padding is 360 / 8.333333
                // ≈ 43.2dp. For the bottom, a 48px navigation bar inset at density 2 converts to
                // 24dp, giving 50 + 24 = 74dp. This keeps the last row above the navigation bar.
                LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .drawBehind { drawRect(profileViewState.colorConfig.secondaryColor) },
                        // Top padding equals the sponsor banner height (full width at the same aspect ratio)
                        contentPadding = PaddingValues(
                                top = screenWidthDp / 8.333333f,
                                bottom = 50.dp + with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(LocalDensity.current).toDp() }
                        )
                ) {
                    // Each row is drawn by the composable for its subtype. Only the UserSection
                    // click is turned into an event here (UserActionClicked). Menu rows use
                    // onMenuClick. Header rows take no click and receive their accessibilityId as
                    // a separate argument.
                    items(profileViewState.rows) { profileRow ->
                        when (profileRow) {
                            is VstProfileRow.UserSection -> RowUserSection(
                                    profileViewState.colorConfig, profileRow
                            ) { viewModel.handleEvent(VstProfileEvent.UserActionClicked) }

                            is VstProfileRow.Header -> RowHeader(
                                    profileViewState.colorConfig,
                                    profileRow,
                                    profileRow.accessibilityId
                            )

                            is VstProfileRow.MenuItem -> RowMenuItem(
                                    profileViewState.colorConfig, profileRow, onMenuClick
                            )
                        }
                    }
                }

                // With no sponsor nothing is drawn here. With one, a click sends SponsorClicked
                // carrying the same item the banner shows.
                profileViewState.sponsor?.let {
                    SponsorBanner(item = it) { viewModel.handleEvent(VstProfileEvent.SponsorClicked(it)) }
                }
            }
        }
    }
}

/**
 * Shows the user's name and a 106dp-wide bordered button below it. The button's label comes from a
 * string resource chosen by the row model. Both are drawn in clientPrimaryColor. Each element sets
 * the same fixed string as its test tag, content description and state description, so it can be
 * found by that one id.
 */
@Composable
private fun RowUserSection(
        config: WidgetColorConfig, profileRow: VstProfileRow.UserSection, onAction: () -> Unit
) {
    // The 19dp horizontal inset is the same one used by header and menu rows, so all row text
    // lines up.
    Column(Modifier.padding(horizontal = 19.dp)) {
        Text(
                modifier = Modifier
                    .padding(top = 55.dp, bottom = 5.dp)
                    .testTag(
                            "profile_headerUserNameLabel"
                    )
                    .semantics {
                        contentDescription = "profile_headerUserNameLabel"
                    }
                    .semantics { stateDescription = "profile_headerUserNameLabel" },
                text = profileRow.name,
                style = fontBold.copy(
                        color = config.clientPrimaryColor, fontSize = 14.sp
                )
        )
        ButtonRoundedWithBorder(
                modifier = Modifier
                    .width(106.dp)
                    .testTag(
                            "profile_headerSignInOutButton"
                    )
                    .semantics {
                        contentDescription = "profile_headerSignInOutButton"
                    }
                    .semantics { stateDescription = "profile_headerSignInOutButton" },
                text = stringResource(profileRow.buttonTextRes),
                textStyle = fontSemiBold.copy(
                        color = config.clientPrimaryColor,
                        fontSize = 10.sp
                ),
                borderColor = config.clientPrimaryColor,
                onClick = onAction
        )
    }
}

/**
 * Draws a section title in bold 14sp mainTextColor. The 45dp top padding separates it from the
 * section above. The caller's accessibilityId becomes its test tag, content description and state
 * description.
 */
@Composable
private fun RowHeader(config: WidgetColorConfig, profileRow: VstProfileRow.Header, accessibilityId: String) {
    Text(
            modifier = Modifier
                .padding(top = 45.dp, bottom = 8.dp)
                .padding(horizontal = 19.dp)
                .testTag(accessibilityId)
                .semantics { contentDescription = accessibilityId }
                .semantics { stateDescription = accessibilityId },
            text = profileRow.text,
            style = fontBold.copy(color = config.mainTextColor, fontSize = 14.sp)
    )
}

/**
 * The click modifier sits on the outer Column, so the padded row and its divider form one tap
 * target. A tap passes the row's VzMenuItem, not the row wrapper.
 */
@Composable
private fun RowMenuItem(
        config: WidgetColorConfig, profileRow: VstProfileRow.MenuItem, onClick: (VzMenuItem) -> Unit
) {
    Column(Modifier.baseClickable { onClick(profileRow.menuItem) }) {
        Row(
                Modifier
                    .padding(horizontal = 19.dp, vertical = 16.dp)
                    .testTag(
                            profileRow.accessibilityId
                    )
                    .semantics { contentDescription = profileRow.accessibilityId }
                    .semantics { stateDescription = profileRow.accessibilityId },
                verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all width left after the 16dp arrow, keeping the arrow at
            // the end. A null value shows as empty text.
            Text(
                    modifier = Modifier.weight(1f),
                    text = profileRow.menuItem.value ?: "",
                    style = fontNormal.copy(
                            color = config.mainTextColor, fontSize = 12.sp
                    )
            )
            // The forward arrow is loaded from a drawable resource through Coil's async painter
            // and tinted with iconColor. Its null contentDescription keeps it out of accessibility
            // announcements.
            Image(
                    painter = rememberAsyncImagePainter(R.drawable.vst_ic_arrow_forward_ios),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(config.iconColor)
            )
        }
        // Each menu item draws its own divider beneath it in separatorColor, so the last item also
        // ends with a divider.
        HorizontalDivider(color = config.separatorColor)
    }
}

/**
 * Renders nothing unless item.hasImage() returns true, so a sponsor without an image takes no
 * space. The caller's modifier is applied first, then width, ratio and click are added.
 */
@Composable
fun SponsorBanner(modifier: Modifier = Modifier, item: com.lanmefen.widgetFramework.models.VzMenuItem, onClick: (com.lanmefen.widgetFramework.models.VzMenuItem) -> Unit) {
    if (item.hasImage()) {
        // The height comes from the width at an 8.333333:1 ratio, for example 360dp wide gives
        // about 43.2dp tall. This matches the list's top padding. FillBounds stretches the image
        // to exactly that box rather than cropping or letterboxing it.
        ImageFromUrl(
                modifier = modifier
                    .fillMaxWidth()
                    .aspectRatio(8.333333f)
                    .baseClickable { onClick(item) },
                data = item.menuImage,
                contentScale = ContentScale.FillBounds
        )
    }
}
