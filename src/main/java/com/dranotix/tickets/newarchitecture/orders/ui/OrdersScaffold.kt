/*
 * Hosts the orders screen as a Compose Scaffold that reads one UI state from OrdersViewModel and
 * turns it into navigation, activity launches, bottom sheets, alert screens, a snackbar, a toast
 * and a blocking progress overlay. Most user actions go back to the view model as
 * OrdersViewModel.Intent values passed to viewModel.invoke, so the state is changed there and not
 * here. One-shot parts of the state, such as navigation, webViewUrl and the toast flag, are acted
 * on and then cleared by sending a matching intent, so each is handled once. Results from the
 * activity launchers registered here come back as refresh, MFA-success or dismiss intents, and
 * launchOrdersWebView sets cookies before it starts the in-app WebView activity.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.installments.webview.InstallmentsWebViewActivity
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.assign.app.AssignSenderActivity
import com.dranotix.tickets.newarchitecture.assign.common.ui.CustomSnackbarHost
import com.dranotix.tickets.newarchitecture.mfa.ui.launch
import com.dranotix.tickets.newarchitecture.mfa.ui.rememberMfaActivityLauncher
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.BoxOfficeBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.CreditCardBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.DelayedUPSBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.FlashSeatsCompletedBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.FlashSeatsInProgressBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.FlashSeatsNotificationBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.InstallmentsPaymentBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.MobileTransferBottomSheetInProgress
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.MobileTransferBottomSheetNotification
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.OrderActionUnavailableBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.OrderDetailsBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.OrderSelectorBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.PrintAtHomeBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.SentByMailBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.TrackingUPSBottomSheet
import com.dranotix.tickets.newarchitecture.orders.ui.listing.TicketsCancelListingScreen
import com.dranotix.tickets.newarchitecture.orders.ui.navigation.OrdersNavHost
import com.dranotix.tickets.newarchitecture.orders.ui.navigation.SmsScreen
import com.dranotix.tickets.newarchitecture.orders.ui.navigation.TicketsBarcodeScreenV1
import com.dranotix.tickets.newarchitecture.orders.ui.navigation.TicketsBarcodeScreenV2
import com.dranotix.tickets.newarchitecture.orders.ui.transfer.TicketsCancelTransferScreen
import com.dranotix.tickets.newarchitecture.orders.ui.transfer.TicketsTransferScreen
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.newarchitecture.orders.ui.webview.orders.OrdersWebViewActivity
import com.dranotix.tickets.newarchitecture.orders.ui.webview.utils.rememberInstallmentsWebViewLauncher
import com.dranotix.tickets.newarchitecture.orders.ui.webview.utils.setupCookies
import com.dranotix.tickets.newarchitecture.util.text.isNfcSupported
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Needs the host Activity to finish the screen and to start MFA, and a FragmentManager that is
 * passed on to the transfer and cancel screens. eventInfo may be null; in that case it gives null
 * to setupCookies and null info to the cancel-transfer screen. The view model defaults to the one
 * Koin provides for this composition.
 */
@Composable
fun OrdersScaffold(
    viewModel: OrdersViewModel = koinViewModel(),
    eventInfo: TmxEventListModel.EventInfo?,
    fragmentManager: FragmentManager,
    activity: Activity
) {
    // Created and remembered here, then handed to OrdersNavHost, so navigation events from the
    // state and the destinations inside the host share one back stack.
    val navController = rememberNavController()
    val context = LocalContext.current
    // Reading .value here means every new state emission recomposes the whole scaffold. Collection
    // pauses while the lifecycle is below STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    val sheetUiState = uiState.bottomSheetState
    // Remembered so the snackbar queue survives recomposition; CustomSnackbarHost renders from it.
    val snackbarHostState = remember { SnackbarHostState() }
    // An empty string means no message is pending. Setting a non-empty text changes the key of the
    // LaunchedEffect below, which shows the text and then resets it to empty.
    var snackbarMsg by remember { mutableStateOf("") }

    // Installments WebView result handling
    val webViewLauncher = rememberInstallmentsWebViewLauncher { needsRefresh, errorMessage ->
        if (needsRefresh) {
            // A refresh is requested only when the installments flow reports that something needs
            // reloading.
            viewModel.invoke(OrdersViewModel.Intent.OnRefreshRequested)
        }
        // Null or empty error text is ignored, so a return without an error shows no snackbar.
        if (!errorMessage.isNullOrEmpty()) {
            snackbarMsg = errorMessage
        }
    }

    // Show snackbar when message is set
    LaunchedEffect(snackbarMsg) {
        // The effect also runs when snackbarMsg is reset to empty; this check makes that run do
        // nothing.
        if (snackbarMsg.isNotEmpty()) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so the reset
            // below happens only after it has gone. If the same text is set again while it is
            // still showing, the key does not change and no second snackbar is queued.
            snackbarHostState.showSnackbar(snackbarMsg)
            // Resetting to empty means an identical message set later is a change of key, so it
            // restarts the effect and is shown again.
            snackbarMsg = ""
        }
    }

    // Only a successful MFA result is forwarded. OnMfaSuccess leaves it to the view model to
    // decide what follows.
    val mfaLauncher = rememberMfaActivityLauncher(
        onSuccess = {
            viewModel.invoke(OrdersViewModel.Intent.OnMfaSuccess)
        },
        onError = {
        }
    )

    // Shared by both assign flows, the FlashSeats app link and the cancel-transfer screen. Only a
    // RESULT_OK return requests a refresh of the orders.
    val assignLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.invoke(OrdersViewModel.Intent.OnRefreshRequested)
        }
    }

    val transferLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        val resultCode = it.resultCode
        // Unlike the assign launcher, a cancelled result also refreshes, so the orders reload
        // whether the legacy flow ends with OK or with back. Any other result code is ignored.
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            viewModel.invoke(OrdersViewModel.Intent.OnRefreshRequested)
        }
    }

    // Used both by the order-detail links and by the webViewUrl effect further down.
    val webpageWebViewLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        // Runs for every result code. Clearing the URL ends the effect that launched the WebView,
        // so the same page can be opened again later.
        viewModel.invoke(OrdersViewModel.Intent.DismissWebpage)
    }

    // navigation is a one-shot event. The effect is keyed on it, acts on it, and then sends
    // ConsumeNavigation so the same destination is not handled again on a later recomposition.
    val navigation = uiState.navigation
    LaunchedEffect(navigation) {
        when(navigation) {
            is OrdersViewModel.Navigation.SmsScreen -> navController.navigate(
                SmsScreen(navigation.phoneNumber, navigation.message)
            )
            is OrdersViewModel.Navigation.MfaScreen -> {
                // Passes the host Activity together with the member id. The outcome comes back
                // through mfaLauncher's success callback.
                mfaLauncher.launch(navigation.memberId, activity)
            }
            is OrdersViewModel.Navigation.TicketsBarcodeScreen -> {
                // The version decides which typed route is pushed. V2 carries the event info in
                // the route, while V1 carries only the messaging flag.
                navController.navigate(
                    when (val screenVersion = navigation.screenVersion) {
                        is OrdersViewModel.Navigation.TicketsBarcodeScreen.Version.V1 -> {
                            TicketsBarcodeScreenV1(shouldUseAlternateDependentMessaging = screenVersion.shouldUseAlternateDependentMessaging)
                        }

                        is OrdersViewModel.Navigation.TicketsBarcodeScreen.Version.V2 -> {
                            TicketsBarcodeScreenV2(
                                eventInfo = screenVersion.eventInfo,
                                shouldUseAlternateDependentMessaging = screenVersion.shouldUseAlternateDependentMessaging
                            )
                        }
                    }
                )
            }
            is OrdersViewModel.Navigation.LegacyWebView -> {
                // The view model supplies a ready-made Intent. Its result follows
                // transferLauncher's rule, which refreshes on both OK and cancel.
                transferLauncher.launch(navigation.intent)
            }
            is OrdersViewModel.Navigation.StartAssignFlow -> {
                // Both new and edit assignments start AssignSenderActivity through assignLauncher,
                // so either one refreshes the orders only on RESULT_OK.
                val intent = AssignSenderActivity.newAssign(context, navigation.eventData)
                assignLauncher.launch(intent)
            }
            is OrdersViewModel.Navigation.EditAssignFlow -> {
                val intent = AssignSenderActivity.editAssign(context, navigation.eventData, navigation.editAssignData)
                assignLauncher.launch(intent)
            }
            // The effect also runs when navigation becomes null after being consumed.
            // ConsumeNavigation is then sent once more with nothing to consume.
            null -> {}
        }
        // Sent after the navigate or launch call has been made, so the event is cleared only once
        // it has been acted on.
        viewModel.invoke(OrdersViewModel.Intent.ConsumeNavigation)
    }

    // The content emits the nav host first, then the active sheet, the alert, the
    // unavailable-action sheet, the WebView effect, the toast and finally the progress overlay.
    Scaffold(
        modifier = Modifier.Companion.fillMaxSize(),
        snackbarHost = { CustomSnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        OrdersNavHost(
            navController = navController,
            innerPadding = paddingValues,
            onFinish = {
                activity.finish()
            }
        )

        // Bottom sheets — rendered after NavHost so they overlay it
        when (val sheet = sheetUiState) {
            is OrdersViewModel.BottomSheetState.OrderDetails -> {
                // The strings are resolved here during composition because the click lambdas below
                // are not composable. Each string becomes the WebView title for its link.
                val viewReceiptText = stringResource(R.string.orders_screen_order_details_sheet_view_receipt_button_text)
                val viewInvoiceText = stringResource(R.string.orders_screen_order_details_sheet_view_invoice_button_text)
                val viewOrderText = stringResource(R.string.orders_screen_order_details_sheet_view_order_button_text)
                // Each link callback is null when its URL is null, so the sheet receives no
                // handler for that link.
                OrderDetailsBottomSheet(
                    orderNumber = sheet.orderNumber,
                    purchaseDate = sheet.purchaseDate,
                    onViewReceiptClick = sheet.receiptUrl?.let { url ->
                        {
                            // Dismisses the sheet first, then starts the WebView directly with a
                            // title. This path does not go through the webViewUrl state.
                            viewModel.invoke(OrdersViewModel.Intent.DismissSheet)
                            launchOrdersWebView(eventInfo, context, webpageWebViewLauncher, url, viewReceiptText)
                        }
                    },
                    onViewInvoiceClick = sheet.invoiceUrl?.let { url ->
                        {
                            viewModel.invoke(OrdersViewModel.Intent.DismissSheet)
                            launchOrdersWebView(eventInfo, context, webpageWebViewLauncher, url, viewInvoiceText)
                        }
                    },
                    onViewOrderClick = sheet.orderUrl?.let { url ->
                        {
                            viewModel.invoke(OrdersViewModel.Intent.DismissSheet)
                            launchOrdersWebView(eventInfo, context, webpageWebViewLauncher, url, viewOrderText)
                        }
                    },
                    onDismiss = { viewModel.invoke(OrdersViewModel.Intent.DismissSheet) }
                )
            }
            is OrdersViewModel.BottomSheetState.OrderSelector -> {
                // A click only reports the chosen order id; the view model decides which sheet or
                // screen follows.
                OrderSelectorBottomSheet(
                    title = sheet.eventName,
                    subtitle = sheet.eventDate,
                    orders = sheet.orders,
                    onOrderClicked = { clickedOrderId ->
                        viewModel.invoke(OrdersViewModel.Intent.OnOrderClickInSelector(clickedOrderId))
                    },
                    onDismiss = { viewModel.invoke(OrdersViewModel.Intent.DismissSheet) }
                )
            }
            is OrdersViewModel.BottomSheetState.InstallmentPayment -> {
                // Uses the installments launcher, whose callback can refresh the orders or show an
                // error snackbar, instead of the plain webpage launcher.
                InstallmentsPaymentBottomSheet(
                    onGoToInstallmentsClick = {
                        viewModel.invoke(OrdersViewModel.Intent.DismissSheet)

                        setupCookies(eventInfo?.mSource)
                        val intent = InstallmentsWebViewActivity.newInstance(
                            context = context,
                            webViewUrl = sheet.installmentPlanManagementUrl
                        )
                        webViewLauncher.launch(intent)
                    },
                    onDismiss = { viewModel.invoke(OrdersViewModel.Intent.DismissSheet) }
                )
            }
            is OrdersViewModel.BottomSheetState.TrackingUPS -> {
                // Tracking links go through OpenWebpage, so they open through the webViewUrl
                // effect below rather than being launched directly.
                TrackingUPSBottomSheet(
                    trackingNumber = sheet.trackingNumber,
                    onTrackingInfoClick = { viewModel.invoke(OrdersViewModel.Intent.OpenWebpage(sheet.url)) },
                    onDismiss = { viewModel.invoke(OrdersViewModel.Intent.DismissSheet) }
                )
            }
            is OrdersViewModel.BottomSheetState.DelayedUPS -> {
                DelayedUPSBottomSheet(
                    onFanContactClick = { viewModel.invoke(OrdersViewModel.Intent.OpenWebpage(sheet.url)) },
                    onDismiss = { viewModel.invoke(OrdersViewModel.Intent.DismissSheet) }
                )
            }
            is OrdersViewModel.BottomSheetState.FlashSeats -> {
                // Used as the primary action of all three FlashSeats sheets.
                val onViewMyFlashSeats = {
                    try {
                        // The link is opened by whichever app handles the URI. Its result returns
                        // through assignLauncher, so a RESULT_OK return triggers a refresh.
                        assignLauncher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(sheet.appUrl)))
                    } catch (e: ActivityNotFoundException) {
                        // No activity can handle the link; nothing is opened.
                    }
                }
                val onVisitFlashSeatsHelpCenter = {
                    viewModel.invoke(OrdersViewModel.Intent.OpenWebpage(sheet.visitCenterUrl))
                }
                val onDismiss = { viewModel.invoke(OrdersViewModel.Intent.DismissSheet) }

                // type selects one of three sheets. All three receive the same three callbacks.
                when (sheet.type) {
                    OrdersViewModel.Intent.OpenFlashSeatsSheet.Type.COMPLETED -> {
                        FlashSeatsCompletedBottomSheet(
                            onPrimaryButtonClick = onViewMyFlashSeats,
                            onSecondaryButtonClick = onVisitFlashSeatsHelpCenter,
                            onDismiss = onDismiss
                        )
                    }
                    OrdersViewModel.Intent.OpenFlashSeatsSheet.Type.IN_PROGRESS -> {
                        FlashSeatsInProgressBottomSheet(
                            onPrimaryButtonClick = onViewMyFlashSeats,
                            onSecondaryButtonClick = onVisitFlashSeatsHelpCenter,
                            onDismiss = onDismiss
                        )
                    }
                    OrdersViewModel.Intent.OpenFlashSeatsSheet.Type.NOTIFICATION -> {
                        FlashSeatsNotificationBottomSheet(
                            onPrimaryButtonClick = onViewMyFlashSeats,
                            onSecondaryButtonClick = onVisitFlashSeatsHelpCenter,
                            onDismiss = onDismiss
                        )
                    }
                }
            }
            is OrdersViewModel.BottomSheetState.MobileTransfer -> {
                // Opens sheet.url through the OpenWebpage intent, the same path the FlashSeats
                // help link uses.
                val onOpenFlashSeatsApp = { viewModel.invoke(OrdersViewModel.Intent.OpenWebpage(sheet.url)) }
                val onDismiss = { viewModel.invoke(OrdersViewModel.Intent.DismissSheet) }

                when (sheet.type) {
                    OrdersViewModel.Intent.OpenMobileTransferSheet.Type.IN_PROGRESS -> {
                        MobileTransferBottomSheetInProgress(
                            onPrimaryButtonClick = onOpenFlashSeatsApp,
                            onDismiss = onDismiss
                        )
                    }
                    OrdersViewModel.Intent.OpenMobileTransferSheet.Type.NOTIFICATION -> {
                        MobileTransferBottomSheetNotification(
                            onPrimaryButtonClick = onOpenFlashSeatsApp,
                            onDismiss = onDismiss
                        )
                    }
                }
            }
            is OrdersViewModel.BottomSheetState.DigitalTickets -> {
                // The four digital-ticket sheets share this one callback; dismissing is the only
                // action any of them is given.
                val onDismiss = { viewModel.invoke(OrdersViewModel.Intent.DismissSheet) }
                when (sheet.type) {
                    OrdersViewModel.Intent.OpenDigitalTicketSheet.Type.CREDIT_CARD -> {
                        CreditCardBottomSheet(onDismiss = onDismiss)
                    }
                    OrdersViewModel.Intent.OpenDigitalTicketSheet.Type.BOX_OFFICE -> {
                        BoxOfficeBottomSheet(onDismiss = onDismiss)
                    }
                    OrdersViewModel.Intent.OpenDigitalTicketSheet.Type.PRINT_AT_HOME -> {
                        PrintAtHomeBottomSheet(onDismiss = onDismiss)
                    }
                    OrdersViewModel.Intent.OpenDigitalTicketSheet.Type.SENT_BY_MAIL -> {
                        SentByMailBottomSheet(onDismiss = onDismiss)
                    }
                }
            }
            is OrdersViewModel.BottomSheetState.LegacyNativeTransferFlow -> {
                // Compose-based transfer screen
                TicketsTransferScreen(
                    ordersViewModel = viewModel,
                    fragmentManager = fragmentManager,
                    transferableTickets = sheet.eventTickets,
                    isEnabled = sheet.isBulkTransferEnabled
                )
            }
            null -> { /* nothing to show */ }
        }

        // Alert screens — rendered after NavHost so they overlay it
        val alertState = uiState.alertState
        // The alert is chosen independently of the bottom sheet, so an alert and a sheet can be
        // composed at the same time.
        when (alertState) {
            is OrdersViewModel.AlertState.CancelTransfer -> {
                // Receives assignLauncher, so any activity it starts also refreshes the orders on
                // RESULT_OK.
                TicketsCancelTransferScreen(
                    ordersViewModel = viewModel,
                    fragmentManager = fragmentManager,
                    cancelTransferData = alertState.data,
                    info = eventInfo,
                    isNfcSupported = context.isNfcSupported,
                    activityLauncher = assignLauncher
                )
            }
            is OrdersViewModel.AlertState.CancelListing -> {
                // Receives the view model and fragment manager directly instead of callbacks.
                TicketsCancelListingScreen(
                    ordersViewModel = viewModel,
                    fragmentManager = fragmentManager,
                    ticketInfo = alertState.ticketInfo
                )
            }
            null -> { /* nothing to show */ }
        }

        // Open webpage in an in-app WebView
        uiState.webViewUrl?.let { url ->
            LaunchedEffect(url) {
                // Opens the page without a title, unlike the order-detail links. Because the
                // effect is keyed on the URL, recompositions do not relaunch it while the same URL
                // is still set.
                launchOrdersWebView(eventInfo, context, webpageWebViewLauncher, url)
            }
        }

        // Kept separately from bottomSheetState, so it can be composed alongside another sheet.
        // Dismissing it sends its own intent.
        uiState.unavailableSheetState?.let { state ->
            OrderActionUnavailableBottomSheet(
                action = state.action,
                config = state.config,
                onDismiss = {
                    viewModel.invoke(OrdersViewModel.Intent.DismissUnavailableActionSheet)
                }
            )
        }

        // Shown directly during composition. The flag is cleared right afterwards so that a later
        // recomposition does not show the toast again.
        if(uiState.shouldShowGenericErrorToast) {
            Toast.makeText(context, R.string.orders_screen_error_title, Toast.LENGTH_SHORT).show()
            viewModel.invoke(OrdersViewModel.Intent.OnGenericErrorToastShown)
        }

        // Emitted last in the content. The onSurface colour at 0.5 alpha dims whatever lies
        // underneath.
        if (uiState.shouldShowDialogProgress) {
            // Blocking overlay — intercepts all touches while the user should wait.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(TicketsSDKTheme.colors.onSurface.copy(alpha = 0.5f))
                    .pointerInput(Unit, { /* consume, just block */ })
            ) {
                // Sized by the theme's huge spacing token and centred in the full-screen box.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(TicketsSDKTheme.spacings.huge)
                        .align(Alignment.Center),
                    color = TicketsSDKTheme.colors.onSurface
                )
            }
        }
    }
}

/**
 * Shared by the order-detail links and the webViewUrl effect. Cookies for the event's source are
 * set before the intent is built, so they are in place when the activity starts; with null info,
 * setupCookies receives null. title defaults to null for pages opened without one.
 */
private fun launchOrdersWebView(
    info: TmxEventListModel.EventInfo?,
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    url: String,
    title: String? = null,
) {
    // Set up cookies before launching the WebView
    setupCookies(info?.mSource)

    val intent = OrdersWebViewActivity.newInstance(
        context = context,
        url = url,
        title = title,
    )
    // The result goes to the launcher passed in. Every caller here passes webpageWebViewLauncher,
    // which sends DismissWebpage for any result code.
    launcher.launch(intent)
}
