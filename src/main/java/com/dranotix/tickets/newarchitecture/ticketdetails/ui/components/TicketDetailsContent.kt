/*
 * Renders a ticket details screen in Compose: a header, a tickets/vouchers tab row that appears
 * only when there are vouchers, a ticket pager, and a row with a wallet button and a ticket info
 * button. Bottom sheets and a wayfinding overlay are drawn on top of that screen.
 * TicketDetailsContent keeps its own UI state (selected tab, sheet flags, the ticket the pager is
 * showing) and sends navigation intents up through onIntent. The pager writes page changes into
 * currentShowingTicket, which then decides which buttons appear and which ticket the info sheet
 * and wallet actions use. Wallet clicks go through handleAddToWalletClick, which either opens the
 * add-to-wallet sheet or calls displayAndroidPay or displayGoogleWallet; both of those start
 * outside UI and then record a wallet analytics event when an event id is present.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.tickets.eventanalytic.AnalyticsApi
import com.dranotix.tickets.eventanalytic.TmxProxyAnalyticsApi
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketTabs
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.TicketDetailsViewModel
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.WayFindingOverlay
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.bottomsheet.FaceValueDescriptionBottomSheet
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.bottomsheet.TicketInformationBottomSheet
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.SensorDataUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.safetix.GoogleSignInClient
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import com.dranotix.tickets.util.Log

/**
 * initialTicketPosition is the pager's starting page and seeds currentShowingTicket. A non-null
 * item shows the wayfinding overlay over the whole screen, and a null item shows a transparent
 * placeholder instead.
 */
@Composable
internal fun TicketDetailsContent(
    ticketUI: TicketUI,
    initialTicketPosition: Int,
    item: TicketUIItem?,
    sensorDataUI: SensorDataUI? = null,
    onIntent: (BaseIntent) -> Unit,
    onFinish: () -> Unit
) {
    var showFaceValueDescription by remember { mutableStateOf(false) }
    var showTicketInformationBottomSheet by remember { mutableStateOf(false) }
    var selectedTab by remember { mutableStateOf(TicketTabs.Tickets) }
    var showAddToWallet by remember { mutableStateOf(false) }
    // Vouchers are flattened from every ticket item. An empty result hides the tab row, and the
    // same list is passed to the pager for its voucher tab.
    val vouchers = ticketUI.ticketUIItems.flatMap { it.vouchers }
    val context = LocalContext.current
    // The analytics instance is looked up only when it is first read within a composition, which
    // happens when the wallet button is built or a wallet sheet action runs.
    val proxyAnalyticsApi by lazy { TmxProxyAnalyticsApi.instance }

    // This starts as the item at initialTicketPosition, or null when that index is out of range
    // (position 3 with 2 items gives null). The remember has no key, so later pager page changes
    // are the only thing that update it; a new ticketUI does not reset it.
    var currentShowingTicket by remember {
        mutableStateOf(ticketUI.ticketUIItems.getOrNull(initialTicketPosition))
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(TicketsSDKTheme.colors.surfaceVariant)
    ) {
        PageHeader(ticketUI.title, ticketUI.subtitle, onFinish)
        // The tab row writes the chosen tab back into selectedTab. Both the pager and the wallet
        // button branch read that value.
        if (vouchers.isNotEmpty()) {
            TicketDetailsTab(
                selectedTab = selectedTab,
                ticketCount = ticketUI.ticketCount,
                voucherCount = ticketUI.voucherCount
            ) { selectedTab = it }
        }
        // The weight makes the list take the height left under the header and tab row. The button
        // row is its last item, so it scrolls along with the pager.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The pager is skipped when there are no ticket items, but the button row below is
            // still shown. In that case currentShowingTicket is null, so only the info button
            // appears.
            if (ticketUI.ticketUIItems.isNotEmpty()) {
                item {
                    TicketsPager(
                        selectedTab,
                        ticketUI.ticketUIItems,
                        initialTicketPosition,
                        ticketUI.image,
                        sensorDataUI,
                        ticketUI.shouldShowTmLogo,
                        ticketUI.shouldShowAlternateDependentMessage,
                        vouchers,
                        modifier = Modifier
                            .padding(top = TicketsSDKTheme.spacings.small)
                            .weight(1f),
                        onWayFindingClick = { ticketId ->
                            onIntent(TicketDetailsViewModel.Intent.OnWayfindingClick(ticketId))
                        },
                        onTicketPageChanged = { showingTicket ->
                            currentShowingTicket = showingTicket
                        }
                    )
                }
            }
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = TicketsSDKTheme.spacings.xsmall,
                            horizontal = TicketsSDKTheme.spacings.xlarge
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Branch order matters here. A null ticket or a missing or empty wallet JWT
                    // hides the wallet button on every tab, and the tab is checked only after
                    // that. Spacer fills the first slot so that SpaceBetween pushes the info
                    // button to the right edge.
                    when {
                        // Check if we have a valid ticket and show wallet button for tickets tab
                        currentShowingTicket?.androidWalletJwt.isNullOrEmpty() -> {
                            Spacer(Modifier)
                            TicketInfoButton { showTicketInformationBottomSheet = true }
                        }

                        // The position is the current ticket's index in the list (the third ticket
                        // gives 2). indexOf returns -1 when the ticket is not in the list, and in
                        // that case the code falls back to initialTicketPosition.
                        selectedTab == TicketTabs.Tickets -> {
                            // Show Wallet Button and Ticket Info Button for tickets tab
                            WalletButton(
                                ticketUI = ticketUI,
                                ticketPosition = ticketUI.ticketUIItems.indexOf(currentShowingTicket)
                                    .takeIf { it >= 0 } ?: initialTicketPosition,
                                showAddToWalletCallback = {
                                    showAddToWallet = true
                                },
                                context = context,
                                proxyAnalyticsApi = proxyAnalyticsApi
                            )
                            TicketInfoButton { showTicketInformationBottomSheet = true }
                        }
                        else -> {
                            // Show only Ticket Info Button for other tabs
                            Spacer(Modifier)
                            TicketInfoButton { showTicketInformationBottomSheet = true }
                        }
                    }
                }
            }
        }
    }

    // The sheet needs a known ticket. The delegated state property cannot be smart-cast, so the
    // condition's null check is repeated as !! below.
    if (showTicketInformationBottomSheet && currentShowingTicket != null) {
        TicketInformationBottomSheet(
            modifier = Modifier.padding(top = 120.dp),
            ticket = currentShowingTicket!!,
            onDismiss = { showTicketInformationBottomSheet = false }
        )
    }

    if (showFaceValueDescription) {
        FaceValueDescriptionBottomSheet(
            onDismiss = { showFaceValueDescription = false }
        )
    }
    // The host is always composed, and showSheet controls whether it is visible. Adding all
    // tickets prefers the Google Wallet flow when the current ticket allows it and otherwise opens
    // its save-to-wallet URI. If neither flag is set, nothing happens.
    AddToWalletBottomSheetHost(
            showSheet = showAddToWallet,
            onDismiss = {
                showAddToWallet = false
            },
            onAddAllTickets = {
                when {
                    currentShowingTicket?.canDisplayGoogleWallet == true -> {
                        displayGoogleWallet(context, ticketUI.eventId, proxyAnalyticsApi)
                    }

                    currentShowingTicket?.canDisplaySaveToPhone == true -> {
                        displayAndroidPay(
                            context,
                            currentShowingTicket?.saveToWalletUri,
                            ticketUI.eventId,
                            proxyAnalyticsApi
                        )
                    }
                }
            },
            onAddMyTickets = { }
        )

    // Any change to item cross-fades between the overlay and the placeholder. Dismissing only
    // sends DismissWayfindingScreen, so clearing item is left to whoever supplies it.
    AnimatedContent(
        targetState = item,
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        }
    ) {
        if (it != null) {
            WayFindingOverlay(
                it,
                onDismiss = {
                    onIntent(TicketDetailsViewModel.Intent.DismissWayfindingScreen)
                }
            )
        } else {
            // Invisible placeholder while no wayfinding overlay is shown
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0f)
            )
        }
    }
}

/**
 * A fixed 129 by 44 dp outlined pill with a grey border. A click calls the supplied callback,
 * which here opens the ticket information sheet.
 */
@Composable
private fun TicketInfoButton(onTicketInformationButtonClick: () -> Unit) {
    OutlinedButton(
        modifier = Modifier
            .width(129.dp)
            .height(44.dp),
        onClick = onTicketInformationButtonClick,
        shape = RoundedCornerShape(24.dp),
        border = BorderStroke(1.dp, Color(0xFF646464)),
        contentPadding = PaddingValues(start = 4.dp, end = 16.dp)
    ) {
    }
}

/**
 * A transparent, unpadded 44 dp button. ticketPosition is captured when it is composed, and a
 * click passes it with the other arguments to handleAddToWalletClick.
 */
@Composable
private fun WalletButton(
    modifier: Modifier = Modifier,
    ticketUI: TicketUI,
    ticketPosition: Int,
    showAddToWalletCallback: () -> Unit,
    context: Context,
    proxyAnalyticsApi: AnalyticsApi
) {
    Button(
        modifier = modifier.height(44.dp),
        onClick = {
            handleAddToWalletClick(
                ticketUI,
                ticketPosition,
                showAddToWalletCallback,
                context,
                proxyAnalyticsApi
            )
        },
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
    }
}

/**
 * Opens the given URL with an ACTION_VIEW intent so that whichever app handles it takes over.
 * After the launch, the wallet event is tracked only when eventId is non-null.
 */
fun displayAndroidPay(
    context: Context,
    url: String?,
    eventId: String?,
    proxyAnalyticsApi: AnalyticsApi
) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    context.startActivity(intent)

    if (eventId != null) {
        Log.d("TicketDetailsContent", "analytics event Id add to wallet")
        proxyAnalyticsApi.trackWallet(eventId)
    }
}

/**
 * Starts the Google Wallet flow by casting the context to an Activity and passing that Activity to
 * GoogleSignInClient.openTab. The wallet analytics event is then recorded only when eventId is
 * non-null.
 */
fun displayGoogleWallet(
    context: Context,
    eventId: String?,
    proxyAnalyticsApi: AnalyticsApi
) {
    Log.d("TicketDetailsContent", "displayGoogleWalletFlow (requires binding) ")

    val googleSignInClient = GoogleSignInClient()
    val activity = context as Activity
    googleSignInClient.openTab(activity)

    if (eventId != null) {
        Log.d("TicketDetailsContent", "analytics event Id add to wallet")
        proxyAnalyticsApi.trackWallet(eventId)
    }
}

/**
 * Decides what a wallet click does, and ticketPosition is used directly as a list index. The first
 * check routes senders to the add-to-wallet sheet, and only when assign is enabled and assign
 * messaging is not disabled; in that case nothing is launched. Otherwise a ticket with
 * canDisplaySaveToPhone opens its save-to-wallet URI, and any other ticket goes to the Google
 * Wallet flow. Unlike the sheet's add-all path, this path does not check canDisplayGoogleWallet.
 */
private fun handleAddToWalletClick(
    ticketUI: TicketUI,
    ticketPosition: Int,
    showAddToWalletCallback: () -> Unit,
    context: Context,
    proxyAnalyticsApi: AnalyticsApi
) {
    // if ticket is a sender, show add to wallet by sender
    if (!ticketUI.disableAddToWalletAssignMessaging && ticketUI.isAssignEnabled && ticketUI.ticketUIItems[ticketPosition].isSender) {
        showAddToWalletCallback()
        return
    }
    // The launch happens before the log, so the URI is logged only once startActivity has
    // returned.
    if (ticketUI.ticketUIItems[ticketPosition].canDisplaySaveToPhone) {
        displayAndroidPay(
            context,
            ticketUI.ticketUIItems[ticketPosition].saveToWalletUri,
            ticketUI.eventId,
            proxyAnalyticsApi
        )
        Log.d(
            "TicketDetailsContent",
            "add to google wallet clicked url: ${ticketUI.ticketUIItems[ticketPosition].saveToWalletUri}"
        )
    } else {
        displayGoogleWallet(context, ticketUI.eventId, proxyAnalyticsApi)
        Log.d("TicketDetailsContent", "displaygooglewallet: $")
    }
    Log.d("TicketDetailsContent", "displaygooglewallet: $")
}

/**
 * Renders the content at position 0 with no wayfinding item and no-op callbacks, inside the SDK
 * theme.
 */
@Preview
@Composable
fun TicketDetailsContentPreviewDarkMode(
    ticket: TicketUI
) {
    TicketsSDKTheme {
        TicketDetailsContent(ticket, 0, null, onIntent = {}, onFinish = {})
    }
}

/**
 * Has the same body as the dark mode preview above; the two differ only in their names.
 */
@Preview
@Composable
fun TicketDetailsContentPreviewLightMode(
    ticket: TicketUI
) {
    TicketsSDKTheme {
        TicketDetailsContent(ticket, 0, null, onIntent = {}, onFinish = {})
    }
}
