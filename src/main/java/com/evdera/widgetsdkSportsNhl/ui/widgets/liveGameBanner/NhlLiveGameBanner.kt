/*
 * Shows the NHL live-game banner: it loads data for a sponsor name through its view model, then
 * passes the resulting state to the shared core banner, plus handlers that open a URL in a browser
 * or game details by id.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.liveGameBanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel

import com.evdera.sportsCore.ui.liveGameBanner.CoreLiveGameBanner
import com.evdera.sportsCore.utils.navigation.launchWebBrowser
import com.evdera.widgetsdkSportsNhl.utils.openNhlGameDetailsFragment

@Composable
fun NhlLiveGameBanner(
    modifier: Modifier = Modifier,
    gameSponsorName: String, activity: FragmentActivity
) {

    val viewModel = viewModel<NhlLiveGameBannerViewModel>()

    // The key is constant, so loading runs once on entering composition, and a later
    // gameSponsorName change does not reload.
    LaunchedEffect(true) {
        viewModel.loadData(gameSponsorName)
    }

    val state = viewModel.state.uiState.value

    // Remembered per activity, so recompositions reuse the same lambda until the activity changes.
    val onLiveGameTextClick = remember(activity) {
        { url: String -> activity.launchWebBrowser(url) }
    }

    val onLiveGameImageClick = remember(activity) {
        { id: String ->
            activity.openNhlGameDetailsFragment(id)
        }
    }

    CoreLiveGameBanner(
        modifier = modifier,
        activity = activity,
        state = state,
        openBrowser = onLiveGameTextClick,
        onDetailsClicked = onLiveGameImageClick,
    )
}
