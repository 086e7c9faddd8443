/*
 * Shows a home-screen banner for a live game inside WidgetBox, which takes the UiState and hands
 * the loaded data to the content lambda. If the data has no live game, a full-size info
 * placeholder is drawn. Otherwise, when live data is present, LiveGameCell is drawn and each of
 * its buttons is wired to a caller callback or the browser. After each button action, a breadcrumb
 * records the click label with place "home".
 */
package com.evdera.sportsCore.ui.liveGameBanner

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.ui.schedule.LiveGameCell
import com.evdera.sportsCore.utils.analytics.Breadcrumbs
import com.evdera.sportsCore.utils.extensions.getTmUrl
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.UiState
import com.lanmefen.widgetFoundation.utils.compose.WidgetBox
import com.lanmefen.widgetFoundation.utils.deeplink.WidgetActions

import kotlinx.coroutines.launch

/**
 * By default, openBrowser and onBuyTicketsClicked both open the URL in a browser screen through
 * WidgetActions on the given activity, while the details and preview callbacks do nothing.
 */
@Composable
fun CoreLiveGameBanner(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    minHeight: Dp = 150.dp,
    state: UiState<LiveGameBannerData>,
    openBrowser: (String) -> Unit = { url: String -> with(WidgetActions) { activity.openBrowserScreen(url) } },
    onBuyTicketsClicked:  (url: String) -> Unit = { url: String -> with(WidgetActions) { activity.openBrowserScreen(url) } },
    onDetailsClicked: (gameId: String) -> Unit = {},
    onPreviewClicked: (gameId: String) -> Unit = {},
) {
    // The scope is remembered across recompositions and is cancelled when the banner leaves
    // composition. Only the buy-tickets action uses it.
    val scope = rememberCoroutineScope()
    val config = WidgetFoundationManager.appConfiguration
    // defaultMinSize is chained after the caller's modifier, so the banner keeps at least
    // minHeight (150dp by default) unless its content is taller.
    WidgetBox(
        modifier = modifier.then(Modifier.defaultMinSize(minHeight = minHeight)),
        appConfiguration = config,
        state= state
        ){ data ->
        if (data.isNoLiveGame) {
            CoreNoLiveGameInfo(
                Modifier.fillMaxSize(),
                config.colorConfig
            )
        } else {
            // If a live game is indicated but liveData is null, the box draws no content.
            data.liveData?.let {
                LiveGameCell(
                    it,
                    data.game,
                    config.colorConfig,
                    onBuyTickets = { game: GameDataModel ->
                        scope.launch {
                            // Prefer the banner game's tickets URL, falling back to the clicked game's
                            val url = data.game?.ticketsUrl.takeIf { it != null && it.isNotBlank() } ?: game.ticketsUrl
                            // A blank banner URL counts as missing, so "" or "  " falls through to
                            // the clicked game's URL. The chosen URL goes through getTmUrl before
                            // the callback, and the breadcrumb is recorded afterwards.
                            onBuyTicketsClicked(url.getTmUrl())
                            Breadcrumbs.record("LiveGameBanner") {
                                this["click"] = "Buy Tickets"
                                this["place"] = "home"
                            }
                        }
                    },
                    onBuyParkingClicked = { data: GameDataModel ->
                        openBrowser(data.parkingUrl)
                        Breadcrumbs.record("LiveGameBanner") {
                            // The lambda parameter data shadows the banner data, so the parking
                            // URL comes from the clicked game.
                            this["click"] = "Buy Parking"
                            this["place"] = "home"
                        }
                    },
                    onMatchStatsClicked = { data: GameDataModel ->
                        onDetailsClicked(data.id)
                        Breadcrumbs.record("LiveGameBanner") {
                            this["click"] = "Game Details"
                            this["place"] = "home"
                        }
                    },
                    onPreviewClicked = { data: GameDataModel ->
                        onPreviewClicked(data.id)
                        Breadcrumbs.record("LiveGameBanner") {
                            this["click"] = "Preview"
                            this["place"] = "home"
                        }
                    },
                    onTuneInClicked = { data: GameDataModel ->
                        openBrowser(data.previewUrl)
                        Breadcrumbs.record("LiveGameBanner") {
                            // Tune In opens the clicked game's previewUrl in the browser, the same
                            // field a preview page would use.
                            this["click"] = "Tune In"
                            this["place"] = "home"
                        }
                    }
                )
            }
        }
    }
}
