/*
 * Shows the add-ons web page for an event, driven by EventTicketsAddOnsViewModel. Each time the
 * screen reaches RESUMED, the view model gets the event data, locale and order quantity, then a
 * request to build the web view source. The SSO deep-link URL and the referrer URL come from the
 * view model's baseUrl and encodedData. Once a URL or a script is available, the page is rendered
 * with a client that opens single pages through an activity-result launcher, and a token cookie is
 * written first.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.extras

import android.webkit.CookieManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.event_tickets.AddOnsWebViewClient
import com.dranotix.tickets.event_tickets.EventTicketsAddOnsViewModel
import com.dranotix.tickets.event_tickets.toAddOnsEventInfo
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventInfo
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.toEventSource
import com.dranotix.tickets.newarchitecture.orders.ui.webview.rokt.ExtrasWebView
import com.dranotix.tickets.util.LocaleHelper
import com.dranotix.tickets.util.TmxWebUriHelper
import com.dranotix.tickets.util.getCookieByToken
import com.dranotix.tickets.util.toBase64Encoded
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun AddOnsWebView(
    eventInfo: EventInfo,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    addOnsViewModel: EventTicketsAddOnsViewModel = koinViewModel()
) {
    val state = addOnsViewModel.uiState.collectAsState().value

    // Observe lifecycle state
    val owner = LocalLifecycleOwner.current
    val currentLifecycleState by owner.lifecycle.currentStateFlow.collectAsState()

    //get the activity context
    val context = LocalContext.current
    // Requires a FragmentActivity host; any other context type makes this cast throw.
    val activityContext = context as FragmentActivity

    // Starts true so the progress bar shows; the client's hideProgress callback sets it false, and
    // ExtrasWebView reads it as progressBarVisible.
    val shouldInterceptDomain = remember { mutableStateOf(true) }

    val localeForWeb = LocaleHelper.getLocaleForWeb(context)

    // Keyed on the lifecycle state, so it runs again on every state change. It acts only on
    // RESUMED and sends the build request after the data and quantity intents.
    LaunchedEffect(currentLifecycleState) {
        if (currentLifecycleState == Lifecycle.State.RESUMED) {
            addOnsViewModel.invoke(EventTicketsAddOnsViewModel.Intent.SetData(eventInfo.toAddOnsEventInfo(), localeForWeb))
            addOnsViewModel.invoke(EventTicketsAddOnsViewModel.Intent.SetQuantity(eventInfo.orderAmount))
            addOnsViewModel.invoke(EventTicketsAddOnsViewModel.Intent.BuildWebViewSource)
        }
    }

    //determine the URL
    val (url, referrerUrl) = state.baseUrl?.let { baseUrl ->
        val deepLinkUrl =
            "$baseUrl/sso?deeplink=${state.encodedData?.toBase64Encoded()}"

        // With null encodedData this is just "$baseUrl/".
        val sotcAppendedUrl = "$baseUrl/${state.encodedData.orEmpty()}"

        Pair(deepLinkUrl, sotcAppendedUrl)
    } ?: Pair(null, null)

    // Nothing is composed until the view model supplies a base URL or a script. Without a URL,
    // UPSELL_WIDGET_URL is loaded.
    if (url != null || state.script != null) {
        val launcher =
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
                onResult = { activityResult ->
                    when (activityResult.resultCode) {
                        // Only result code 5 triggers onRefresh; all other result codes are
                        // ignored.
                        5 -> {
                            onRefresh()
                        }
                    }
                })

        // Pages the client hands to launchSingleWebView open in a separate web view activity, so
        // their result comes back through the launcher above.
        val webViewClient =
            AddOnsWebViewClient(
                activity = activityContext,
                script = state.script,
                archticsUrl = referrerUrl,
                launchSingleWebView = { currentUrl ->
                    launcher.launch(
                        TmxWebUriHelper.openWebUriWebView(context, currentUrl)
                    )
                },
                hideProgress = {
                    shouldInterceptDomain.value = false
                })

        // An unmapped source type falls back to HOST.
        val eventSource = (eventInfo.sourceType).toEventSource() ?: EventSource.HOST
        // Runs on every recomposition of this branch, and each cookie write ends with another
        // BuildWebViewSource intent.
        setupTokenCookie(addOnsViewModel, eventSource)
        //show webview
        ExtrasWebView(
            url = url ?: TmxGlobalConstants.UPSELL_WIDGET_URL,
            modifier = modifier,
            client = webViewClient,
            progressBarVisible = shouldInterceptDomain
        )
    }
}

/**
 * Setup cookie token for the tab
 *
 * @param model the view model object
 * @param eventSource event source object
 */
private fun setupTokenCookie(model: EventTicketsAddOnsViewModel, eventSource: EventSource) {
    // ARCHTICS events use the "amsotc" cookie name; every other source uses "SOTC".
    val cookie = TokenManager.getInstance().getCookieByToken(
        if (eventSource == EventSource.ARCHTICS) "amsotc" else "SOTC",
        eventSource
    )
    val cookieManager = CookieManager.getInstance()
    with(cookieManager) {
        // The callback runs after the cookie is stored. flush() persists it before the source is
        // rebuilt, so the rebuilt source is requested only once the cookie is in place.
        setCookie(TmxGlobalConstants.HOST_AM_DOMAIN_COOKIE, cookie) {
            //value is set
            flush()
            model.invoke(EventTicketsAddOnsViewModel.Intent.BuildWebViewSource)
        }
    }
}
