/*
 * Renders a live game banner through WidgetBox, which is given the UiState and a content lambda
 * that receives LiveGameBannerData. When the data marks no live game, a placeholder fills the box;
 * otherwise SportsFeaturedGame shows teams, scores and buttons built from liveData. A button click
 * sends a string resource id to onItemClick, which opens the ticket, parking or premium URL in the
 * browser or passes the game id to onDetailsClicked. Ids with no branch do nothing.
 */
package com.evdera.sportsCore.ui.coreLiveGameBannerDS

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.evdera.sportsCore.ui.liveGameBanner.CoreNoLiveGameInfo
import com.evdera.sportsCore.ui.liveGameBanner.LiveGameBannerData
import com.evdera.sportsCore.utils.designSystem.components.game.GameRowMode
import com.evdera.sportsCore.utils.designSystem.components.game.SportsFeaturedGame
import com.evdera.sportsCore.utils.immutableList.asImmutableList
import com.evdera.sportsCore.utils.navigation.launchWebBrowser
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.UiState
import com.lanmefen.widgetFoundation.utils.compose.WidgetBox

/**
 * openBrowser defaults to launching the activity's web browser, remembered per activity so
 * recomposition keeps the same lambda.
 */
@Composable
internal fun CoreLiveGameBannerDs(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    minHeight: Dp = 150.dp,
    state: UiState<LiveGameBannerData>,
    openBrowser: (String) -> Unit = remember(activity) { { activity.launchWebBrowser(it) } },
    onDetailsClicked: (String) -> Unit = {}
) {
    // Read once per composition and shared by WidgetBox and the placeholder's colors.
    val appConfiguration = WidgetFoundationManager.appConfiguration
    // Rebuilt only when the callbacks change. Data is passed in on each click rather than captured, so every
    // click acts on the data of the row that sent it.
    val onItemClick: (Int, LiveGameBannerData) -> Unit = remember(openBrowser, onDetailsClicked) {
        { menuItemId, data ->

            when (menuItemId) {
                // A null or empty URL is skipped, so the button does nothing; parking and premium
                // follow the same rule.
                R.string.core_Buy_Tickets -> data.game?.ticketsUrl?.let {
                    if (it.isNotEmpty()) {
                        openBrowser(it)
                    }
                }
                R.string.core_Buy_Parking -> data.game?.parkingUrl?.let {
                    if (it.isNotEmpty()) {
                        openBrowser(it)
                    }
                }
                R.string.core_Buy_Premium -> data.game?.premiumUrl?.let {
                    if (it.isNotEmpty()) {
                        openBrowser(it)
                    }
                }
                // Live stats sends the game id to onDetailsClicked instead of the browser; a null
                // or empty id is ignored.
                R.string.core_Live_Stats -> data.game?.id?.let {
                    if (it.isNotEmpty()) {
                        onDetailsClicked(it)
                    }
                }
            }
        }
    }

    // The caller's modifier comes first, then a default minimum of minHeight (150.dp unless given)
    // and a height taken from the content's minimum intrinsic height.
    WidgetBox(
        modifier = modifier.then(
            Modifier
                .defaultMinSize(
                    minHeight = minHeight
                )
                .height(IntrinsicSize.Min)
        ),
        appConfiguration = appConfiguration,
        state = state
    ) { data ->
        if (data.isNoLiveGame) {
            // fillMaxSize lets the placeholder take the whole box sized by the modifiers above.
            CoreNoLiveGameInfo(modifier = Modifier.fillMaxSize(), colorConfig = appConfiguration.colorConfig)
        } else {
            val liveData = data.liveData;
            with(liveData) {
                // liveData may be null, so fields fall back: mode to Upcoming, strings to empty,
                // scores to null.
                val gameMode = this?.mode ?: GameRowMode.Upcoming
                // dateTime appears only for Upcoming; other modes get an empty string.
                // Broadcasters come from data.game, not liveData.
                SportsFeaturedGame(
                    modifier = Modifier,
                    mode = gameMode,
                    seasonType = this?.game?.competitionType ?: "",
                    dateTime = if (this?.mode == GameRowMode.Upcoming) this!!.dateTime else "",
                    leftLogoUrl = this?.team1LogoUrl ?: "",
                    rightLogoUrl = this?.team2LogoUrl ?: "",
                    leftScore = this?.team1Score,
                    liveTimeStatus = this?.gameTimeStatus,
                    rightScore = this?.team2Score,
                    sponsorName = this?.sponsor?.value,
                    broadcasters = data.game?.broadcast ?: "",
                    gameSymbol = this?.gameSymbol ?: "",
                    buttonLabelsRes = this?.buttonLabelsRes?.asImmutableList(),
                    onButtonClicked = remember(data, onItemClick) { { onItemClick(it, data) } }
                )
            }
        }
    }
}
