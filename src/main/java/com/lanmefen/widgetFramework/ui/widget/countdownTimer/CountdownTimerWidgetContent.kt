/*
 * Renders the countdown widget from a CountdownViewModel. The view model is keyed per venue and
 * sponsor menu, reloads when either changes, and runs its timer only while this composable is in
 * composition. It shows the event name, a title, days, hours and minutes padded to two digits and,
 * when present, a sponsor image. Tapping that image logs an analytics event and follows the
 * sponsor's deep link.
 */
package com.lanmefen.widgetFramework.ui.widget.countdownTimer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.lanmefen.widgetFoundation.providers.WidgetFoundationProvider
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.utils.compose.fontBold
import com.lanmefen.widgetFramework.utils.compose.fontMedium
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink

/**
 * Defined once at top level so every composition reuses the same factory. It ignores modelClass
 * and builds the view model from the count-down use case and the connectivity service.
 */
private val countdownViewModelFactory = object : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        return CountdownViewModel(
            WidgetProvider.useCaseProvider.getCountDownEventsUseCase,
            WidgetFoundationProvider.getManagerProvider().connectivityService
        ) as T
    }
}

/**
 * Days, hours and minutes left to the next featured event, with the sponsor of the given menu.
 * Nothing is shown while there is no coming featured event.
 */
@Composable
fun CountdownTimerWidgetContent(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    countDownSponsorMenuId: Int,
) {
    val appConfiguration = WidgetFwkManager.appConfiguration
    val colorConfig = appConfiguration.colorConfig
    // The key gives widgets with a different venue or menu their own view model within the same
    // owner. For example, venue 7 with menu 3 uses "countdown_7_3".
    val viewModel: CountdownViewModel = viewModel(
        key = "countdown_${appConfiguration.venueId}_$countDownSponsorMenuId",
        factory = countdownViewModelFactory
    )
    val state = viewModel.uiState

    // Runs on first composition and again whenever the menu id or venue changes.
    LaunchedEffect(countDownSponsorMenuId, appConfiguration.venueId) {
        viewModel.loadData(countDownSponsorMenuId, appConfiguration.venueId)
    }
    // Keyed on the view model: the timer starts when this enters composition and stops when it
    // leaves or the view model is swapped.
    DisposableEffect(viewModel) {
        viewModel.startTimer()
        onDispose { viewModel.stopTimer() }
    }

    // The return comes after the effects, so loading and the timer keep running while nothing is
    // drawn.
    if (state.eventName.isBlank()) return

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorConfig.backgroundColor)
            .padding(16.dp)
            .testTag("countdown_widget"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = state.eventName,
            style = fontBold.copy(color = colorConfig.mainTextColor, fontSize = 16.sp),
            textAlign = TextAlign.Center
        )
        Text(
            text = state.title,
            style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 12.sp)
        )
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // timeLeft is destructured into three values: days, hours, minutes.
            val (days, hours, minutes) = state.timeLeft
            listOf(days to "DAYS", hours to "HRS", minutes to "MINS").forEach { (value, label) ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // padStart ensures at least two digits: 5 shows as "05", while 123 stays
                    // "123".
                    Text(
                        text = value.toString().padStart(2, '0'),
                        style = fontBold.copy(color = colorConfig.clientPrimaryColor, fontSize = 28.sp)
                    )
                    Text(text = label, style = fontMedium.copy(color = colorConfig.mainTextColor))
                }
            }
        }
        // With no sponsor item, no image is drawn.
        state.sponsorMenuItem?.let { sponsor ->
            AsyncImage(
                model = sponsor.iconUrl,
                contentDescription = sponsor.value,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .height(24.dp)
                    .clickable {
                        // Logged before navigating, using the event name and date in the state at
                        // click time.
                        VstMParticleManager.logEvent(
                            VstMParticleManager.AnalyticsEvent.CountdownSponsorClicked(
                                eventName = state.eventName,
                                eventDate = state.eventDate,
                                menuItem = sponsor
                            )
                        )
                        activity.handleWidgetRootDeepLink(sponsor)
                    }
            )
        }
    }
}
