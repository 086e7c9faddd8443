/*
 * Renders a swipeable screen of player details from NhlPlayerDetailsViewModel state and sends
 * every user event back as an NhlPlayerDetailsAction through viewModel.handleAction. A
 * HorizontalPager runs over playerScreenStateList, one page per player, and each page shows
 * loading, error or content according to that entry's screen state. The toolbar above it shows a
 * dot indicator and X and Instagram icons for the player on the current page. Page changes, swipe
 * direction, back, retry and social taps all go to the view model, and the pager is shown only
 * once startIndex is zero or more.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil3.compose.rememberAsyncImagePainter
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ButtonBack
import com.lanmefen.widgetFoundation.ui.shared.ButtonRoundedWithBorder
import com.lanmefen.widgetFoundation.ui.widgets.ScrollablePagerIndicator
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontNormal

@Composable
fun PlayerDetailsScreen(viewModel: NhlPlayerDetailsViewModel) {
    val colorConfig = viewModel.state.colorConfig
    // drawBehind comes before statusBarsPadding, so the primary colour also fills the status bar
    // area while the content below it is padded.
    Box(
        modifier = Modifier
            .drawBehind { drawRect(colorConfig.primaryColor) }
            .statusBarsPadding()
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The Column that follows is drawn later in the same Box and fills it, so zIndex 2 keeps
        // the back button on top and tappable.
        ButtonBack(
            Modifier
                .accessibilityId("player_details_nav_back_button")
                .align(Alignment.TopStart)
                .padding(start = 9.dp, top = 12.dp)
                .zIndex(2f),
            onClick = { viewModel.handleAction(NhlPlayerDetailsAction.GoBack) },
            color = colorConfig.mainTextColor,
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Holds the page last seen by the collector below, so it can tell a real page change
            // from a repeated value and work out the swipe direction.
            var lastPagerIndex = remember { 0 }

            // While startIndex is negative, nothing is built under the back button: no pager,
            // toolbar or loading box.
            viewModel.state.let { state ->
                if (state.startIndex >= 0) {
                    // pageCount is a lambda that reads the list size, so the pager follows later
                    // changes in the list length without a new state object.
                    val pagerState = rememberPagerState(
                        initialPage = state.startIndex,
                        pageCount = { state.playerScreenStateList.size }
                    )

                    // The effect is keyed on pagerState, so it restarts only when a new pager
                    // state is created. Seeding lastPagerIndex with currentPage stops the first
                    // emission, which is the start page, from being reported as a swipe.
                    // OnCurrentPageChange is still sent for that first emission.
                    LaunchedEffect(key1 = pagerState) {
                        lastPagerIndex = pagerState.currentPage
                        snapshotFlow { pagerState.currentPage }
                            .collect { page ->
                                viewModel.handleAction(
                                    NhlPlayerDetailsAction.OnCurrentPageChange(pagerState.currentPage))
                                // Report the swipe direction only when the page actually changed
                                if (lastPagerIndex != page) {
                                    // The direction compares the old index with
                                    // pagerState.currentPage. For example, with startIndex 3, a
                                    // swipe to page 4 gives 3 < 4, so "right" is sent. A swipe
                                    // back to 3 then gives 4 > 3, so "left" is sent.
                                    viewModel.handleAction(
                                        NhlPlayerDetailsAction
                                            .OnSwipe(direction = if (lastPagerIndex < pagerState.currentPage) "right" else "left"))
                                    lastPagerIndex = page
                                }
                            }
                    }

                    // The player is passed as a lambda, so the toolbar reads the current page when
                    // it calls it. The lambda returns null unless that page's entry is DataReady,
                    // which includes an index beyond the list.
                    PlayerDetailsToolbar(
                        state.colorConfig,
                        state.playerScreenStateList.size,
                        state.startIndex,
                        pagerState,
                        { (state.playerScreenStateList.getOrNull(pagerState.currentPage) as? NhlPlayerScreenState.DataReady)?.data },
                        onSocialUrlClicked = { url, data -> viewModel.handleAction(NhlPlayerDetailsAction.OpenSocial(url, data)) },
                    )

                    BoxWithLoading(Modifier.fillMaxSize(), state) {
                        // With an empty list no pager is built, and the toolbar shows only the
                        // social row, with its indicator hidden.
                        if (state.playerScreenStateList.isNotEmpty()) {
                            // Pages are keyed by player id, so a page's remembered state stays
                            // with its player if list entries move. Compose pager keys must be
                            // unique, so two entries with the same id would break the pager.
                            HorizontalPager(
                                state = pagerState,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                key = { index -> state.playerScreenStateList[index].player.id },
                            ) { index ->
                                when (val screenState = state.playerScreenStateList[index]) {
                                    is NhlPlayerScreenState.Loading ->
                                        PlayerLoading(
                                            player = screenState.player,
                                            eventHandler = viewModel::handleAction
                                        )
                                    is NhlPlayerScreenState.DataReady ->
                                        PlayerContent(
                                            colorConfig = viewModel.state.colorConfig,
                                            details = screenState.data)
                                    is NhlPlayerScreenState.Error ->
                                        PlayerError(
                                            state.colorConfig,
                                            screenState.player,
                                            screenState.errorMessageRes,
                                            viewModel::handleAction
                                        )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a fixed 50dp bar with the pager dots in the centre and social icons at the end. It reads
 * the current player through playerProvider both to decide which icons are visible and to build
 * the click payload.
 */
@Composable
private fun PlayerDetailsToolbar(
    colorConfig: WidgetColorConfig,
    itemsCount: Int,
    startPageIndex: Int,
    pagerState: PagerState,
    playerProvider: () -> NhlPlayerDetailsData?,
    onSocialUrlClicked: (url: String, data: PlayerDataModel) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(colorConfig.primaryColor),
        contentAlignment = Alignment.TopStart
    ) {
        // When the list is empty the indicator is left out, because the pager has no pages to
        // track.
        if (itemsCount > 0) {
            ScrollablePagerIndicator(
                Modifier.align(Alignment.Center)
                    .accessibilityId("player_details_nav_dots_indicator"),
                pagerState,
                itemsCount,
                startPageIndex,
                7,
                activeColor = colorConfig.mainTextColor,
            )
        }

        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The X icon fades in only when the current page's player has a non-empty twitterUrl.
            // While that page is loading or in error the provider returns null, so the icon stays
            // hidden.
            AnimatedVisibility(
                playerProvider()?.data?.twitterUrl.isNullOrEmpty().not(),
                Modifier
                    .padding(end = 18.dp)
                    .size(20.dp),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Image(
                    modifier = Modifier
                        .accessibilityId("player_details_nav_x_button")
                        .fillMaxSize()
                        .baseClickable {
                            // The provider is read again at tap time, so the click reports the
                            // player on the page shown at that moment. If that page is not
                            // DataReady the tap does nothing.
                            playerProvider()?.data?.let { player ->
                                onSocialUrlClicked(player.twitterUrl ?: "", player)
                            }
                        },
                    painter = rememberAsyncImagePainter(com.evdera.sportscore.R.drawable.core_ic_x_logo),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorConfig.mainTextColor),
                )

            }

            // This mirrors the X icon but checks instagramUrl. Its end padding is 14dp where the X
            // icon uses 18dp, which sets the gap between the icons and the edge.
            AnimatedVisibility(
                playerProvider()?.data?.instagramUrl.isNullOrEmpty().not(),
                Modifier
                    .padding(end = 14.dp)
                    .size(20.dp),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Image(
                    modifier = Modifier
                        .accessibilityId("player_details_nav_instagram_button")
                        .fillMaxSize()
                        .baseClickable {
                            playerProvider()?.data?.let { player ->
                                onSocialUrlClicked(
                                    player.instagramUrl ?: "",
                                    player
                                )
                            }
                        },
                    painter = rememberAsyncImagePainter(com.evdera.sportscore.R.drawable.core_ic_instagram_black),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorConfig.mainTextColor),
                )
            }
        }
    }
}

/**
 * Shows a full-size loading box for a page that has no details yet, and asks the view model to
 * load that player's details.
 */
@Composable
private fun PlayerLoading(
    player: PlayerDataModel,
    eventHandler: (action: NhlPlayerDetailsAction) -> Unit
) {
    BoxWithLoading(
        Modifier.fillMaxSize(),
        true,
        contentAlignment = Alignment.Center
    ) {
        // The request fires once each time this page enters composition. If the pager disposes the
        // page and later builds it again while it is still Loading, the request is sent again.
        LaunchedEffect(true) {
            eventHandler(NhlPlayerDetailsAction.OnPlayerDetailsRequest(player))
        }
    }
}

/**
 * Shows the error text for a failed page in a single centred line, with a retry button below it.
 * Retry sends the same OnPlayerDetailsRequest for this player that PlayerLoading sends when it
 * first appears.
 */
@Composable
private fun PlayerError(
    colorConfig: WidgetColorConfig,
    player: PlayerDataModel,
    @StringRes messageStringRes: Int,
    eventHandler: (action: NhlPlayerDetailsAction) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(bottom = 15.dp),
            text = stringResource(messageStringRes),
            style = fontNormal.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        // The button text uses toolbarColor on a clientPrimaryColor background, unlike the rest of
        // the screen, which uses mainTextColor on primaryColor.
        ButtonRoundedWithBorder(
            text = stringResource(R.string.nhl_try_again),
            textStyle = fontMedium.copy(color = colorConfig.toolbarColor),
            backgroundColor = colorConfig.clientPrimaryColor,
            onClick = { eventHandler(NhlPlayerDetailsAction.OnPlayerDetailsRequest(player)) }
        )
    }
}
