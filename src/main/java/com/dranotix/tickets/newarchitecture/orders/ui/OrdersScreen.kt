/*
 * Renders one event's orders screen from the view model's state: a loading skeleton, an error
 * screen, or the loaded content. The loaded content stacks a measured event header, an optional
 * tab row, a lazy list of banners, orders and CMS modules, a top bar and a floating action bar. A
 * single headerOffset value, moved by a nested-scroll connection, slides the content column
 * between the header's full height and the top bar height. The same value sets how dark the top
 * bar is and whether it shows the title. User actions become OrdersViewModel.Intent values; the
 * extras refresh and both activity results from prebuilt modules become OnRefreshRequested.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.dranotix.tickets.event_tickets.modules.PromoModule
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.ErrorUI
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import java.util.Locale
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBar
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBarState
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.extras.ExtrasTabContent
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.OrderUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.OrderContent
import com.dranotix.tickets.newarchitecture.orders.ui.venuesuppression.VenueSuppressionBanner
import com.dranotix.tickets.newarchitecture.orders.ui.alertbanners.AttendeeBanner
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.dranotix.tickets.toCMSOrder
import com.dranotix.tickets.toCMSTicketInfo
import com.dranotix.tickets.event_tickets.TmxSuppressedVenueStatus
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Order
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.PrebuiltType
import com.dranotix.tickets.newarchitecture.cmsmodules.ui.CMSMHeaderView
import com.dranotix.tickets.newarchitecture.cmsmodules.ui.CMSPrebuiltView
import androidx.compose.ui.tooling.preview.Preview
import com.dranotix.tickets.newarchitecture.orders.domain.EventSourceType
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.LocalizedText
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItemInfo
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.Info
import kotlin.collections.listOf
import kotlin.collections.linkedMapOf
import kotlin.collections.emptySet
import kotlin.collections.emptyList
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.navigation.compose.rememberNavController
import com.dranotix.core.ui.sdk.forceDark
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.draw.clip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.ui.graphics.painter.Painter
import androidx.navigation.NavHostController
import com.dranotix.tickets.newarchitecture.orders.ui.error.GenericErrorScreen
import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.launch

/**
 * HTTP status code for too many requests, compared against the error response's status code to
 * pick the error screen without a retry button.
 */
private const val ERROR_RATE_LIMITED = 429

/**
 * Shows the loaded orders, a loading skeleton or an error screen, depending on the event state.
 */
@Composable
fun OrdersScreen(
    onBackClicked: () -> Unit,
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier,
    viewModel: OrdersViewModel,
) {
    // Reading .value makes this composable recompose on each new state; collection pauses while
    // the lifecycle is below STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    // Captured here because the help handlers run outside composition and cannot read LocalContext
    // themselves.
    val context = LocalContext.current

    // Exactly one of the three states is drawn, so the skeleton, the error screen and the loaded
    // content never appear together.
    when (val eventState = uiState.eventState) {
        is ContentState.Data -> {
            // Each callback maps a UI event to one view-model intent. Order clicks open the
            // details sheet by order id, and ticket-level intents from rows pass through
            // unchanged. The extras refresh and both prebuilt-module activity results
            // (onOpenTickets, onOpenDetails) all send OnRefreshRequested. The same canShowHelp
            // flag that gates the help button is passed as showTopBarTitle.
            LoadedContent(
                state = eventState.value.actionBarState,
                info = eventState.value.eventInfo,
                orders = eventState.value.orders,
                modules = eventState.value.cmsModules,
                onBackClick = onBackClicked,
                onExtrasAction = { viewModel.invoke(OrdersViewModel.Intent.OnRefreshRequested) },
                onIntent = { intent -> viewModel.invoke(intent) },
                onOrderClick = { order ->
                    viewModel.invoke(OrdersViewModel.Intent.OpenOrderDetailsSheet(order.id))
                },
                onOrderAction = { action -> viewModel.invoke(OrdersViewModel.Intent.OnClickAction(action)) },
                innerPadding = innerPadding,
                showTopBarTitle = TicketsSDKSingleton.canShowHelp,
                isLoading = uiState.shouldShowLoadingOverlay,
                modifier = modifier,
                onHeaderClick = { viewModel.invoke(OrdersViewModel.Intent.OnViewTicketsClick) },
                onMenuClick = { openHelpFromEvent(context, eventState, viewModel) },
                onSelectUrl = { viewModel.invoke(OrdersViewModel.Intent.OpenWebpage(it)) },
                onOpenTickets = { viewModel.invoke(OrdersViewModel.Intent.OnRefreshRequested) },
                onOpenDetails = { viewModel.invoke(OrdersViewModel.Intent.OnRefreshRequested) },
            )
        }

        // Loading has no data, so the skeleton needs no parameters and shows no back or help
        // buttons.
        ContentState.Loading -> LoadingSkeleton()

        is ContentState.Error -> {
            // A rate-limited response shows no retry button.
            val errorUI = if (uiState.errorResponse?.statusCode?.toInt() == ERROR_RATE_LIMITED) {
                // Title is uppercased with Locale.ROOT so the result does not depend on the device
                // language. Button text null and a no-op action leave this screen with no way to
                // retry.
                ErrorUI(
                    stringResource(R.string.orders_screen_429_error_title).uppercase(Locale.ROOT),
                    stringResource(R.string.orders_screen_429_error_subtitle),
                    null,
                    if (isSystemInDarkTheme()) Icons.ticketsDark else Icons.tickets,
                    {},
                )
            } else {
                // Any other failure, including a missing error response or status code, gets the
                // try-again button wired to a refresh.
                ErrorUI(
                    stringResource(R.string.orders_screen_error_title).uppercase(Locale.ROOT),
                    stringResource(R.string.orders_screen_error_subtitle),
                    stringResource(R.string.orders_screen_error_try_again),
                    if (isSystemInDarkTheme()) Icons.helpDark else Icons.help,
                    { viewModel.invoke(OrdersViewModel.Intent.OnRefreshRequested) },
                )
            }

            // Help is offered only when the SDK allows it, and its handler reads the event id from
            // the state rather than from loaded data, since none exists here.
            ErrorContent(
                title = errorUI.title,
                subtitle = errorUI.subtitle,
                icon = errorUI.icon,
                buttonText = errorUI.buttonText,
                onBackClicked = onBackClicked,
                onHelpButtonClick = { openHelpFromErrorState(uiState, viewModel, context) },
                onTryAgainClick = errorUI.action,
                shouldShowHelpButton = TicketsSDKSingleton.canShowHelp,
            )
        }
    }
}

/**
 * Opens the host's help for the loaded event's id, then reports the click to the view model.
 */
private fun openHelpFromEvent(
    context: Context,
    eventItem: ContentState.Data<EventUIItem>,
    viewModel: OrdersViewModel
) {
    // With no listener registered, nothing happens and the view model is not told about the click
    // either.
    val listenerRef = TicketsSDKSingleton.contextMenuListener ?: return
    // get() may yield null, in which case help does not open but the click is still reported on
    // the next line.
    listenerRef.get()?.openHelp(context, eventItem.value.eventInfo.id)
    // Sent after the help request, so analytics or state changes in the view model see the click
    // even when the listener is gone.
    viewModel.invoke(OrdersViewModel.Intent.OnHelpButtonClick)
}

/**
 * Same as openHelpFromEvent, but takes the event id from the state's currentEventInfo because the
 * error branch has no loaded event.
 */
private fun openHelpFromErrorState(
    state: OrdersViewModel.State,
    viewModel: OrdersViewModel,
    context: Context
) {
    // No listener means an early return with no intent sent.
    val listenerRef = TicketsSDKSingleton.contextMenuListener ?: return
    // If the current event info, its inner info or mEventId is null, help is not opened, yet the
    // click is still reported below.
    state.currentEventInfo?.eventInfo?.mEventId?.let { eventId ->
        listenerRef.get()?.openHelp(context, eventId)
    }
    // Reported whether or not help actually opened, as long as a listener was registered.
    viewModel.invoke(OrdersViewModel.Intent.OnHelpButtonClick)
}

/**
 * Lays out the loaded event: header, darkening overlay, offset content column with tabs, top bar,
 * floating action bar, and a blocking loading overlay. Sizes measured at runtime (header and
 * action bar) feed back into the offsets and list padding.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun LoadedContent(
    state: FloatingActionBarState,
    info: EventInfo,
    orders: List<OrderUIItem>,
    modules: List<CMSModule>,
    onBackClick: () -> Unit,
    onExtrasAction: () -> Unit,
    onIntent: (OrdersViewModel.Intent) -> Unit,
    onOrderClick: (OrderUIItem) -> Unit,
    onOrderAction: (OrderAction) -> Unit,
    innerPadding: PaddingValues,
    showTopBarTitle: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onHeaderClick: () -> Unit,
    onMenuClick: () -> Unit,
    onSelectUrl: (String) -> Unit,
    onOpenTickets: () -> Unit,
    onOpenDetails: () -> Unit,
) {
    // Whether the floating action bar is shown; the tab effect below turns it off on the extras
    // tab and back on for the orders tab.
    var fabState by remember { mutableStateOf(true) }
    // 0 is the orders tab and 1 the extras tab; other values draw no tab content.
    var selectedTab by remember { mutableIntStateOf(0) }
    // The collapsed position of the header in pixels, used as the lower bound for headerOffset and
    // as the top bar's own height.
    val topAppBarHeightPx = with(LocalDensity.current) {
        TopAppBarDefaults.MediumAppBarExpandedHeight.toPx()
    }
    // Measured height of the header in pixels, 0 until its first layout.
    var headerHeight by remember { mutableFloatStateOf(0f) }

    // Measured action bar height, added to the list's bottom padding so the last rows can scroll
    // above the bar.
    var fabHeight by remember { mutableFloatStateOf(0f) }

    val paddings = TicketsSDKTheme.spacings
    // Y position of the content column in pixels, kept between topAppBarHeightPx and headerHeight.
    // Example: header 600 px, top bar 300 px, offset 450 gives topAppBarValue (600 - 450) / (600 -
    // 300) = 0.5.
    var headerOffset by remember { mutableFloatStateOf(0f) }

    // Shared by the orders list and the scroll connection, and reset to the first item when the
    // extras tab opens.
    val listState = rememberLazyListState()

    // The column follows headerOffset through an animation, so jumps such as a tab change or a
    // fling target glide instead of snapping.
    val animatedOffset by animateIntOffsetAsState(
        targetValue = IntOffset(0, headerOffset.toInt()),
        label = "offset"
    )

    // Joins venue and city, skipping empty parts: "A" and "B" give "A, B", "A" and "" give "A",
    // two empty strings give "".
    val subtitle = listOfNotNull(
        info.venue.takeIf(String::isNotEmpty),
        info.info.eventCityWithRegion.takeIf(String::isNotEmpty)
    ).joinToString(", ")

    // Needed inside the layout lambdas below to convert pixel sizes to dp.
    val density = LocalDensity.current

    // headerOffset and headerHeight are passed by value, so the connection is rebuilt whenever
    // either changes and always sees the current numbers.
    val topAppBarScrollBehavior = rememberHeaderNestedScrollConnection(
        listState = listState,
        headerOffset = headerOffset,
        maxHeaderOffset = headerHeight,
        minHeaderOffset = topAppBarHeightPx,
        onHeaderOffsetChange = { headerOffset = it }
    )

    // Runs each time the tab changes, including the first composition with tab 0.
    LaunchedEffect(selectedTab) {
        // Action bar only on the orders tab.
        fabState = selectedTab != 1
        // Opening extras collapses the header and rewinds the list, so coming back to orders
        // starts from the top under a collapsed header.
        if (selectedTab == 1) {
            // Suspends until the scroll animation ends, so the header collapse below happens
            // afterwards.
            listState.animateScrollToItem(0)
            // The minimum offset, which drives topAppBarValue to 1 and fully darkens the top bar.
            headerOffset = topAppBarHeightPx
        }
    }
    // 0 while the header is fully shown, 1 once it is collapsed to the top bar height
    val topAppBarValue = if (headerHeight == 0f) {
        // Avoids dividing before the header is measured; the bar is treated as fully transparent
        // then.
        0f
    }
    else {
        (headerHeight - headerOffset) / (headerHeight - topAppBarHeightPx)
    }

    // The nested-scroll connection sits on the outer box, so it sees the list's scroll deltas
    // before and after the list handles them.
    Box(
        modifier = modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .nestedScroll(topAppBarScrollBehavior)
    ) {
        // Header and its darkening overlay share this box, which draws behind the offset content
        // column.
        Box(contentAlignment = Alignment.TopStart) {
            // The header keeps its natural size; only the column drawn on top of it moves.
            OrdersScreenHeader(
                modifier = Modifier
                    .onSizeChanged { size ->
                        headerHeight = size.height.toFloat()
                        // Resetting the offset to the full height on every size change places the
                        // content just under the header, fully expanded, and drops any partial
                        // collapse.
                        headerOffset = size.height.toFloat()
                    },

                imageUrl = info.imageUrl,
                surtitle = info.dateTime,
                title = info.name,
                subtitle = subtitle,
                amount = info.orderAmount,
                hideViewTicketsButton = info.hideViewTickets,

                onViewTicketsClick = { onHeaderClick() }
            )

            // Covers the header from the top bar's bottom edge down to the header's bottom, so
            // together with the top bar's own tint the whole header darkens evenly as it
            // collapses.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(with(density) {
                        (headerHeight - topAppBarHeightPx).toDp()
                    })
                    .offset {
                        // Starts below the top bar area, which TopBar already tints with the same
                        // colour range.
                        IntOffset(x = 0, y = topAppBarHeightPx.toInt())
                    }
                    .drawBehind {
                        // Same transparent-to-40%-black blend as TopBar, driven by the same
                        // progress, so the two regions match at every scroll position.
                        val bottomBarColor = androidx.compose.ui.graphics.lerp(
                            start = Color.Transparent,
                            stop = Color.Black.copy(alpha = 0.4f),
                            fraction = topAppBarValue
                        )
                        // Drawn in drawBehind, so the overlay costs no layout and has no children.
                        drawRect(color = bottomBarColor)
                    }
            )
        }
        // The tabs and the active tab's content move together with the header offset.
        Column(
            modifier = Modifier.offset {
                // Read inside the offset lambda, so animation frames only re-place the column and
                // do not recompose it.
                animatedOffset
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {


            // Without extras there is no tab row, selectedTab stays 0 and only the orders list
            // shows.
            if (info.extrasEnabled) {
                // Has a surface background so the rows scrolling behind it stay hidden.
                OrdersScreenTabRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(TicketsSDKTheme.colors.surface)
                        .padding(start = paddings.small, end = paddings.small),
                    selectedTabIndex = selectedTab,
                    onTabClick = { selectedTab = it }
                )
            }



            // Both branches fill the remaining size under the tab row, with an opaque surface
            // background.
            when (selectedTab) {
                // Orders tab: a lazy list of banners, orders and CMS modules.
                0 ->
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(TicketsSDKTheme.colors.surface),
                        state = listState,
                        // Leaves room for the action bar and the collapsed header
                        contentPadding = PaddingValues(
                            bottom = innerPadding.calculateTopPadding() + innerPadding.calculateBottomPadding() +
                                with(density) { fabHeight.toDp() } + paddings.xlarge +
                                with(density) { topAppBarHeightPx.toDp() },
                        ),
                    ) {
                        // Both module activity callbacks are forwarded unchanged, and in
                        // OrdersScreen each sends OnRefreshRequested.
                        ordersList(
                            info = info,
                            orders = orders,
                            modules = modules,
                            modifier = modifier,
                            onSelectUrl = onSelectUrl,
                            onIntent = onIntent,
                            onOrderClick = onOrderClick,
                            onPrimaryAction = { onOpenTickets() },
                            onOpenDetails = { onOpenDetails() }
                        )
                    }


                // Extras tab: static content plus a fixed blank area at the bottom, with no action
                // bar.
                1 -> {
                    // Also set during composition, so the action bar is hidden on this pass rather
                    // than waiting for the LaunchedEffect.
                    fabState = false
                    // Column is used so that weight(1f) gives the extras content all height except
                    // the spacer's.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(TicketsSDKTheme.colors.surface)
                    ) {
                        // Takes the event info positionally and refreshes through onExtrasAction,
                        // which becomes OnRefreshRequested.
                        ExtrasTabContent(
                            info,
                            onRefresh = onExtrasAction,
                            modifier = Modifier.weight(1f)
                        )
                        // Fixed-height surface-coloured filler under the extras content.
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .background(TicketsSDKTheme.colors.surface)
                        )
                    }
                }
            }
        }

        // Drawn after the content column, so it stays on top of the scrolled rows. progress is the
        // same topAppBarValue used by the header overlay.
        TopBar(
            title = info.name,
            subtitle = subtitle,
            progress = topAppBarValue,
            showHelp = showTopBarTitle,
            modifier = Modifier.align(Alignment.TopCenter),
            onBackClick = onBackClick,
            onViewTicketsClick = onHeaderClick,
            onHelpButtonClick = onMenuClick,
            hideViewTickets = info.hideViewTickets,
            topPadding = innerPadding.calculateTopPadding()
        )

        // When false, the bar leaves composition, so its last measured fabHeight stays in the list
        // padding.
        if (fabState) {
            // Its measured height feeds the list padding, and the bar is pinned to the bottom with
            // xlarge spacing under it.
            FloatingActionBar(
                modifier = Modifier
                    .onSizeChanged { size ->
                        fabHeight = size.height.toFloat()
                    }
                    .align(Alignment.BottomCenter)
                    .padding(bottom = paddings.xlarge),
                floatingActionBarState = state,
                onClickOrderAction = onOrderAction,
            )
        }

    }

    // Fades in over the content while the view model reports a refresh in progress.
    AnimatedVisibility(
        visible = isLoading,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // A translucent onPrimary layer with a click handler that does nothing and shows no
        // ripple, so taps on the content underneath are absorbed while loading.
        Box(modifier = modifier
                .fillMaxSize()
                .padding(bottom = innerPadding.calculateBottomPadding())
                .background(
                    TicketsSDKTheme.colors.onPrimary.copy(alpha = 0.32f)
                )
                .clickable(
                    interactionSource = null,
                    indication = null,
                    onClick = {}
                ),
            contentAlignment = Alignment.Center
        )
        {
            // Centered by the box's contentAlignment.
            CircularProgressIndicator(
                color = TicketsSDKTheme.colors.primary
            )
        }
    }

}

/**
 * The orders tab's rows: the attendee banner when the event asks for it, the partner app's banner
 * of a suppressed venue, one row per order, then the event's CMS modules.
 */
private fun LazyListScope.ordersList(
    info: EventInfo,
    orders: List<OrderUIItem>,
    modules: List<CMSModule>,
    modifier: Modifier,
    onSelectUrl: (String) -> Unit,
    onIntent: (OrdersViewModel.Intent) -> Unit,
    onOrderClick: (OrderUIItem) -> Unit,
    onPrimaryAction: () -> Unit,
    onOpenDetails: () -> Unit,
) {
    // The first row, added only when the event info enables it.
    if (info.info.isAttendeeBannerEnabled) {
        // A single non-keyed row.
        item {
            // Uses the caller's modifier as its base, with medium spacing on all sides but the
            // bottom.
            AttendeeBanner(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(
                        start = TicketsSDKTheme.spacings.medium,
                        top = TicketsSDKTheme.spacings.medium,
                        end = TicketsSDKTheme.spacings.medium
                    )
            )
        }
    }
    // Copied into a local val so the smart cast on the next line can reach appUrl.
    val venueSuppression = info.info.venueSuppressionStatus
    // The banner shows only for a suppressed venue; any other status adds no row.
    if (venueSuppression is TmxSuppressedVenueStatus.TmxSuppressedVenue) {
        // Placed after the attendee banner and before the orders.
        item {
            // A null URL from the banner is dropped; a non-null one goes to onSelectUrl, which
            // opens it as a web page.
            VenueSuppressionBanner(
                buttonLink = venueSuppression.appUrl,
                onGoToPartnerAppClicked = { url -> url?.let(onSelectUrl) },
                modifier = modifier
                    .fillMaxWidth()
                    .padding(TicketsSDKTheme.spacings.medium)
            )
        }
    }
    // Rows are keyed by order id so they keep their state across updates; Compose requires these
    // keys to be unique within the list.
    items(orders, key = { it.id }) { order ->
        OrderContent(
            orderId = order.id,
            tickets = order.tickets,
            showOrderId = order.showOrderId,
            hideHeader = order.hideOrderInfo,
            onTicketActionClick = onIntent,
            onOrderMoreActionsClick = { onOrderClick(order) }
        )
    }
    // Modules come after every order and have no key, so they are identified by position.
    items(modules) { module ->
        LoadCustomModule(module, orders, info, onPrimaryAction, onOpenDetails)
    }
}

/**
 * Draws one CMS module under the orders: headers as a padded header view, prebuilt modules by
 * type, and nothing for any other module kind.
 */
@Composable
fun LoadCustomModule(
    cmsModule: CMSModule,
    orders: List<OrderUIItem>,
    eventInfo: EventInfo,
    onActivityResultContractOKCallback: () -> Unit,
    onActivityResultContractCancelledCallback: () -> Unit,
) {
    // Both header and prebuilt views receive the orders converted to a CMS order built from the
    // same event info.
    when (cmsModule) {
        is CMSModule.Header -> {
            // Small side spacing, no top spacing and 40 dp below separate the header from what
            // follows.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = TicketsSDKTheme.spacings.small,
                        top = 0.dp,
                        end = TicketsSDKTheme.spacings.small,
                        bottom = 40.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Gets the order and ticket info derived from this event, not the raw UI items.
                CMSMHeaderView(
                    header = cmsModule,
                    order = orders.toCMSOrder(eventInfo),
                    ticketInfo = eventInfo.toCMSTicketInfo()
                )
            }
        }
        is CMSModule.Prebuilt -> {
            // Seat-upgrade types draw nothing, promotional modules draw native views, and all
            // other prebuilt types go through PrebuiltModule with an activity launcher.
            when (cmsModule.type) {
              // Both upgrade types compose to an empty block and take up no space.
              PrebuiltType.ACCOUNT_MANAGER_SEAT_UPGRADES,
              PrebuiltType.HOST_SEAT_UPGRADES -> {}
              // A promotional module shows one card per promotion that its data file lists.
              PrebuiltType.PROMOTIONAL -> Column {
                  // Each factory runs when its view is first created, building the promo's view
                  // with the current Android context.
                  cmsModule.promos.forEach { promo ->
                      AndroidView(factory = { PromoModule(promo).build(it) }, modifier = Modifier.fillMaxWidth())
                  }
              }
              else ->
                    PrebuiltModule(
                        LocalContext.current,
                        cmsModule,
                        orders.toCMSOrder(eventInfo),
                        onActivityResultContractOKCallback,
                        onActivityResultContractCancelledCallback
                    )
            }
        }
        else -> {}
    }
}

/**
 * Wires a prebuilt CMS module to an activity-result launcher, so activities it starts can report
 * back through the two callbacks.
 */
@Composable
fun PrebuiltModule(
    context: Context,
    prebuilt: CMSModule.Prebuilt,
    order: Order,
    onActivityResultContractOKCallback: () -> Unit,
    onActivityResultContractCancelledCallback: () -> Unit,
) {
    // The contract hands the launcher's callback the raw ActivityResult with its result code.
    val activityResultContract = ActivityResultContracts.StartActivityForResult()
    // Kept across recompositions and rebuilt only if either callback changes identity.
    val activityResultCallback = remember(onActivityResultContractOKCallback, onActivityResultContractCancelledCallback) {
        { result: ActivityResult ->
            when (result.resultCode) {
                // In OrdersScreen this path ends in OnRefreshRequested.
                Activity.RESULT_OK -> {
                    onActivityResultContractOKCallback()
                }
                // Also ends in OnRefreshRequested in OrdersScreen. Result codes other than OK or
                // canceled fall through and are ignored.
                Activity.RESULT_CANCELED -> {
                    onActivityResultContractCancelledCallback()
                }
            }
        }
    }
    // Registers the launcher with the current activity-result registry while this composable is
    // present.
    val activityResultLauncher = rememberLauncherForActivityResult(activityResultContract, activityResultCallback)

    // Receives the module's type, header and settings along with the launcher it may use to start
    // activities.
    CMSPrebuiltView(
        context = context,
        prebuiltType = prebuilt.type,
        header = prebuilt.header,
        settings = prebuilt.settings,
        order = order,
        intentActivityResultLauncher = activityResultLauncher
    )
}


// Top bar that darkens and shows the title as the content scrolls, and swaps
// the help button for the view-tickets button once scrolling has started.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBar(
    title: String,
    subtitle: String,
    hideViewTickets: Boolean,
    progress: Float,
    modifier: Modifier = Modifier,
    showHelp: Boolean,
    onBackClick: () -> Unit,
    onViewTicketsClick: () -> Unit,
    onHelpButtonClick: () -> Unit,
    topPadding: Dp,
) {
    // A controller remembered here has its own back stack, separate from any host navigation.
    val navController = rememberNavController()
    // Used to turn the 8 dp slide distance into pixels.
    val density = LocalDensity.current

    // Same height constant that LoadedContent converts into topAppBarHeightPx.
    val expandedHeight = TopAppBarDefaults.MediumAppBarExpandedHeight

    // drawBehind comes before the padding, so the tint fills the whole bar including the top inset
    // area.
    Row(modifier = modifier
        .fillMaxWidth()
        .height(expandedHeight)
        .drawBehind {
            // At progress 0 the bar is clear, and at 1 it is black at 40% opacity, matching the
            // header overlay.
            drawRect(
                lerp(
                    Color.Transparent,
                    Color.Black.copy(alpha = 0.4f),
                    progress,
                ),
            )
        }
        .padding(top = topPadding)
        .padding(
            start = TicketsSDKTheme.spacings.medium,
            top = TicketsSDKTheme.spacings.xsmall,
            end = TicketsSDKTheme.spacings.medium,
            bottom = TicketsSDKTheme.spacings.xsmall,
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A 34 dp round button on a dimmed dark surface, so it stays visible over the header
        // image.
        IconButton(
            onClick = {
                if (!navController.popBackStack()) {
                    // Runs only when popBackStack returns false, which happens when the controller
                    // has nothing to pop.
                    onBackClick()
                }
            },
            modifier = Modifier.size(34.dp),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = TicketsSDKTheme.colors.forceDark().surface
                    .copy(alpha = 0.55f),
            ),
        ) {
            // Decorative, with no content description.
            Icon(
                modifier = Modifier.padding(2.dp),
                painter = painterResource(id = R.drawable.ic_btn_back),
                tint = TicketsSDKTheme.colors.onSurface,
                contentDescription = null,
            )
        }

        // Doubles progress for the title's alpha: 0.3 gives 0.6, and anything from 0.5 up gives 1,
        // so the title is fully shown by mid-collapse.
        val scrollProgress = progress.times(2).coerceAtMost(1f)
        // Holds the title area and the trailing button area side by side.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // At exactly 0 the title isn't composed at all, and a weighted spacer keeps the
            // trailing buttons at the end.
            if (scrollProgress.coerceAtMost(1f) == 0f) {
                // The same weight and padding as the title column, so the trailing buttons do not
                // move when the title appears.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = TicketsSDKTheme.spacings.xsmall),
                )
            } else {
                // Centers the title and subtitle in the space left between the back button and the
                // trailing button.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = TicketsSDKTheme.spacings.xsmall),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Single line with ellipsis, drawn in dark-theme colours because it sits on
                    // the dark tint.
                    Text(
                        modifier = Modifier.alpha(scrollProgress),
                        text = title,
                        style = TicketsSDKTheme.typography.bodyMedium,
                        color = TicketsSDKTheme.colors.forceDark().onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The joined venue and city string, faded with the same alpha as the title.
                    Text(
                        modifier = Modifier.alpha(scrollProgress),
                        text = subtitle,
                        style = TicketsSDKTheme.typography.bodySmall,
                        color = TicketsSDKTheme.colors.forceDark().onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // Both buttons share this end-aligned box, so whichever one is visible takes the same
            // spot.
            Box(contentAlignment = Alignment.CenterEnd) {
                // Any scroll away from 0 brings in the view-tickets button unless the event hides
                // it; it drops 8 dp from above as it fades in.
                androidx.compose.animation.AnimatedVisibility(
                    visible = (progress != 0f) && !hideViewTickets,
                    enter = slideInVertically(
                        initialOffsetY = { -with(density) { 8.dp.roundToPx() } },
                    ) + fadeIn(), // Combine slide and fade for enter animation
                    exit = slideOutVertically(
                        targetOffsetY = { -with(density) { 8.dp.roundToPx() } },
                    ) + fadeOut(), // Define exit animation
                ) {
                    // A primary-coloured pill 34 dp tall that calls the same handler as the
                    // header's view-tickets button.
                    IconButton(
                        modifier = Modifier
                            .background(
                                color = TicketsSDKTheme.colors.primary,
                                shape = RoundedCornerShape(40),
                            )
                            .height(34.dp),
                        onClick = onViewTicketsClick,
                    ) {
                        // Label from string resources, so it follows the app's language.
                        Text(text = stringResource(R.string.view_tickets))
                    }
                }

                // Shown only while fully expanded and only if help is allowed; with no exit
                // transition it vanishes at once when scrolling starts, so it never overlaps the
                // view-tickets button.
                androidx.compose.animation.AnimatedVisibility(
                    visible = (progress == 0f) && showHelp,
                    enter = slideInVertically { with(density) { 8.dp.roundToPx() } } + fadeIn(),
                    exit = ExitTransition.None, // Define exit animation
                ) {
                    // The outer button and the inner icon button share onHelpButtonClick, so a tap
                    // on either one opens help.
                    Button(
                        onClick = onHelpButtonClick,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = TicketsSDKTheme.colors.forceDark().surface
                                .copy(alpha = 0.55f),
                        ),
                    ) {
                        // A 24 dp inner button that holds the icon.
                        IconButton(
                            modifier = Modifier.size(24.dp),
                            onClick = onHelpButtonClick,
                        ) {
                            // Tinted with the dark theme's onSurface colour, with no content
                            // description.
                            Icon(
                                modifier = Modifier.padding(0.dp),
                                painter = ColorPainter(Color.Black),
                                tint = TicketsSDKTheme.colors.forceDark().onSurface,
                                contentDescription = null,
                            )
                        }
                    }
                }
            }
        }
    }
}

// Loading skeleton screen, which shows shimmer placeholders in place of
// the order content.
@Composable
private fun LoadingSkeleton() {
    // A fixed layout that follows the loaded screen from top to bottom: image, date, title block,
    // view-tickets bar, tab labels, a heading and one order.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(TicketsSDKTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Stacks the date placeholder over the bottom-left of the image placeholder.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // A 16:9 box stands in for the event image.
            Shimmer(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
            )

            // The fixed sample string only shapes the date placeholder, placed on a
            // surfaceContainer background at the bottom left of the image.
            ShimmerText(
                "Tue, 26 Nov 2024 \u2022 19:30",
                TicketsSDKTheme.typography.bodyMedium,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        horizontal = TicketsSDKTheme.spacings.medium,
                    )
                    .background(TicketsSDKTheme.colors.surfaceContainer)
                    .padding(
                        start = TicketsSDKTheme.spacings.medium,
                        end = TicketsSDKTheme.spacings.medium,
                        top = TicketsSDKTheme.spacings.xsmall,
                    ),
            )
        }
        // Every block below gets the same medium side spacing.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = TicketsSDKTheme.spacings.medium,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A surfaceContainer card standing in for the event title and venue.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(TicketsSDKTheme.colors.surfaceContainer),
                contentAlignment = Alignment.TopStart
            ) {
                // Medium spacing inside the card around the two text placeholders.
                Column(
                    modifier = Modifier
                        .padding(TicketsSDKTheme.spacings.medium),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Sample title in the display style, so the placeholder has the real title's
                    // height.
                    ShimmerText(
                        "Travis Scott - One Night Only In Utopia",
                        TicketsSDKTheme.typography.displayXSmall,
                    )
                    // Sample venue line in the body style.
                    ShimmerText(
                        "The O2 Arena - London",
                        TicketsSDKTheme.typography.bodyMedium,
                    )
                }
            }

            // A full-width bar standing in for the view-tickets button.
            Box(
                contentAlignment = Alignment.Center,
            ) {
                // The text is transparent, so only the shimmer shows, at the size of the real
                // button label.
                Text(
                    text = stringResource(R.string.view_tickets_button_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .shimmerEffect()
                        .padding(
                            top = TicketsSDKTheme.spacings.small,
                            bottom = TicketsSDKTheme.spacings.small
                        ),
                    color = Color.Transparent,
                    style = TicketsSDKTheme.typography.titleMedium,
                )
            }

            // Three equally spaced placeholders standing in for the tab labels.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = TicketsSDKTheme.spacings.medium),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Every one uses the same string resource, so all three are the same width.
                repeat(3) {
                    // Transparent text under a shimmer, so each label's size comes from the
                    // resource string.
                    Text(
                        text = stringResource(R.string.orders_screen_orders_tab_content_title),
                        modifier = Modifier
                            .shimmerEffect()
                            .padding(horizontal = TicketsSDKTheme.spacings.medium),
                        color = Color.Transparent,
                        style = TicketsSDKTheme.typography.labelMedium
                    )
                }
            }
            // Heading placeholder with rounded corners, spaced well below the tab row.
            ShimmerText(stringResource(R.string.orders_screen_orders_tab_text),
                TicketsSDKTheme.typography.titleLarge,
                modifier = Modifier
                    .padding(top = TicketsSDKTheme.spacings.xlarge)
                    .clip(RoundedCornerShape(4.dp)))

            // List skeletons
            OrderItemSkeleton()
        }
    }
}

/**
 * One placeholder order in the shape of a real order: heading, ticket count, and a card with a
 * seat type and three label and value pairs.
 */
@Composable
private fun OrderItemSkeleton() {
    // xlarge top spacing separates it from the heading above.
    Column(
        modifier = Modifier
            .padding(top = TicketsSDKTheme.spacings.xlarge),
    ) {
        // A sample order number in the large title style.
        ShimmerText(
            text = "Order #99-32487/UK1",
            style = TicketsSDKTheme.typography.titleLarge
        )
        // Ticket count line with a small gap above it.
        ShimmerText(
            text = "x1 Ticket",
            style = TicketsSDKTheme.typography.bodySmall,
            modifier = Modifier.padding(top = TicketsSDKTheme.spacings.xxsmall)
        )

        // A surfaceContainer card standing in for one ticket.
        Column(
            modifier = Modifier
                .padding(top = TicketsSDKTheme.spacings.medium)
                .fillMaxWidth()
                .background(TicketsSDKTheme.colors.surfaceContainer)
        ) {
            // Shared by the seat-type line and the value row, so their edges line up.
            val sectionPadding = TicketsSDKTheme.spacings.medium
            // Full-width seat-type placeholder with small vertical padding.
            ShimmerText(
                text = "Standard Reserved Seat",
                style = TicketsSDKTheme.typography.labelMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = sectionPadding, vertical = TicketsSDKTheme.spacings.small)
            )

            // A 2 dp line in the screen's surface colour, which shows as a gap in the card.
            HorizontalDivider(
                thickness = 2.dp,
                color = TicketsSDKTheme.colors.surface
            )

            // SpaceBetween puts the three columns at the start, centre and end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = sectionPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Start-aligned label and value pair.
                Column {
                    ShimmerText(
                        text = "Section",
                        style = TicketsSDKTheme.typography.labelMedium
                    )
                    ShimmerText(
                        text = "254",
                        style = TicketsSDKTheme.typography.titleLarge,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }

                // Centre-aligned label and value pair.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    ShimmerText(
                        text = "Section",
                        style = TicketsSDKTheme.typography.labelMedium
                    )
                    ShimmerText(
                        text = "254",
                        style = TicketsSDKTheme.typography.titleLarge,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }

                // End-aligned label and value pair.
                Column(horizontalAlignment = Alignment.End) {
                    ShimmerText(
                        text = "Section",
                        style = TicketsSDKTheme.typography.labelMedium
                    )
                    ShimmerText(
                        text = "254",
                        style = TicketsSDKTheme.typography.titleLarge,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }
            }
        }
    }
}

/**
 * Wraps nothing in the SDK theme, so it draws no content.
 */
@Composable
internal fun LoadingSkeletonPreview() {
    TicketsSDKTheme { }
}

/**
 * Full-screen error with a centered message, an optional action button, a back button, and a help
 * button when allowed.
 */
@Composable
internal fun ErrorContent(
    title: String,
    subtitle: String,
    icon: Painter,
    buttonText: String?,
    onBackClicked: () -> Unit,
    onHelpButtonClick: () -> Unit,
    onTryAgainClick: () -> Unit,
    shouldShowHelpButton: Boolean,
) {
    // Remembered here, so its back stack belongs to this screen alone.
    val navController: NavHostController = rememberNavController()

    // The scaffold's padding goes to the inner box, so the error content avoids whatever space the
    // scaffold reserves.
    Scaffold(
        modifier =
            Modifier
                .fillMaxSize()
                .background(TicketsSDKTheme.colors.surface),
        content = { scaffoldPadding ->
            Box(
                modifier =
                    Modifier
                        .padding(scaffoldPadding)
                        .fillMaxSize(),
            ) {
                // Centered in the box; tryAgainText is null in the rate-limited case, and
                // onTryAgainClick is then a no-op.
                GenericErrorScreen(
                    title = title,
                    subtitle = subtitle,
                    icon = icon,
                    tryAgainText = buttonText,
                    onTryAgainClick = onTryAgainClick,
                    modifier = Modifier.align(Alignment.Center),
                )

                // Header row containing back and help buttons
                Row(
                    modifier =
                        Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxWidth()
                            .padding(
                                horizontal = TicketsSDKTheme.spacings.medium,
                                vertical = TicketsSDKTheme.spacings.xxlarge,
                            ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Same back behaviour as the top bar: the local controller is tried first.
                    IconButton(
                        onClick = {
                            if (!navController.popBackStack()) {
                                // Reached when popBackStack returns false.
                                onBackClicked()
                            }
                        },
                        modifier = Modifier.size(34.dp),
                        colors =
                            IconButtonDefaults.iconButtonColors(
                                containerColor =
                                    TicketsSDKTheme.colors.forceDark().surface.copy(alpha = 0.55f),
                            ),
                    ) {
                        // Unlike the top bar's back icon, this one has a content description and a
                        // circular surface background behind the chevron.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_chevron_left),
                            contentDescription = "navigate back",
                            tint = TicketsSDKTheme.colors.forceDark().dynamicPrimary,
                            modifier =
                                Modifier.background(
                                    color = TicketsSDKTheme.colors.surface,
                                    shape = CircleShape,
                                ),
                        )
                    }

                    // When help is not allowed, the row keeps only the back button at the start.
                    if (shouldShowHelpButton) {
                        // Text label drawn in the dark theme's dynamicPrimary colour on a 55% dark
                        // surface.
                        Button(
                            onClick = onHelpButtonClick,
                            colors =
                                ButtonDefaults.buttonColors(
                                    containerColor =
                                        TicketsSDKTheme.colors.forceDark().surface.copy(alpha = 0.55f),
                                ),
                            content = {
                                Text(
                                    text = "Help",
                                    modifier = Modifier.wrapContentWidth(),
                                    color =
                                        TicketsSDKTheme.colors.forceDark().dynamicPrimary,
                                    style = TicketsSDKTheme.typography.label,
                                )
                            },
                        )
                    }
                }
            }
        },
    )
}

/**
 * Builds the connection that moves the header offset in step with the list's scrolling and
 * flinging. Offsets are clamped between minHeaderOffset (collapsed) and maxHeaderOffset
 * (expanded), and each change goes through onHeaderOffsetChange.
 */
@Composable
private fun rememberHeaderNestedScrollConnection(
    listState: LazyListState,
    headerOffset: Float,
    maxHeaderOffset: Float,
    minHeaderOffset: Float,
    onHeaderOffsetChange: (Float) -> Unit
): NestedScrollConnection {
    // Bound to this composition, so the fling animations stop when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Every offset change is a key change, so a fresh object that captures the new headerOffset
    // handles the next scroll event.
    return remember(listState, headerOffset, maxHeaderOffset, minHeaderOffset, onHeaderOffsetChange) {
        // Scrolling moves both the header and the list, since scroll events report nothing as
        // consumed. Flings are the exception: they are taken over by the header animation.
        object : NestedScrollConnection {
            /**
             * Runs before the list scrolls.
             */
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Negative when the content is pushed up, positive when it is pulled down.
                val delta = available.y

                /*When user is scrolling down*/
                if (delta < 0) {
                    // Example: offset 450, delta -200, bounds 300 to 600 gives 250, clamped to
                    // 300, the collapsed position.
                    val newOffset = (headerOffset + delta).coerceIn(minHeaderOffset, maxHeaderOffset)
                    // Only the caller's state changes here; this object keeps the captured value
                    // until it is rebuilt.
                    onHeaderOffsetChange(newOffset)

                    // headerOffset is the captured value, so nothing is consumed here
                    val consumed = headerOffset - headerOffset
                    // The list still receives the whole delta, so the list and the header move at
                    // the same time.
                    return Offset(0f, consumed)
                }

                // Downward drags are ignored here; onPostScroll handles them after the list.
                return Offset.Zero
            }

            /**
             * Runs after the list has scrolled, with whatever it could not use.
             */
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // available.y is only the part of the drag the list left over, which is non-zero
                // once the list is at its top.
                val delta = available.y

                /*When user is scrolling up*/
                if (delta > 0) {
                    // Example: offset 300, leftover 120, bounds 300 to 600 gives 420, so the
                    // header expands by the leftover amount.
                    val newOffset = (headerOffset + delta).coerceIn(minHeaderOffset, maxHeaderOffset)
                    // Same as in onPreScroll: the offset change is passed out through
                    // onHeaderOffsetChange.
                    onHeaderOffsetChange(newOffset)

                    // headerOffset is the captured value, so nothing is consumed here
                    val consumedY = headerOffset - headerOffset
                    // Zero consumed, so the parent still sees the full leftover.
                    return Offset(0f, consumedY)
                }

                return Offset.Zero
            }

            /**
             * An upward fling while the header is not fully collapsed collapses it with an
             * animation.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                /*Handle fling - when user is flinging fast down*/
                if (available.y < 0 && headerOffset > minHeaderOffset) {
                    // Launched so that onPreFling returns right away instead of waiting for the
                    // animation.
                    coroutineScope.launch {
                        // Starts from the value captured when this object was built and reports
                        // every frame to the caller.
                        animate(initialValue = headerOffset, targetValue = minHeaderOffset) { value, _ ->
                            onHeaderOffsetChange(value)
                        }
                    }
                    // Returning the full velocity as consumed means the list does not fling this
                    // time.
                    return available
                }
                // Otherwise the list handles the fling.
                return Velocity.Zero
            }

            /**
             * A downward fling with velocity left after the list (it hit its top) expands the
             * header completely.
             */
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                /*Handle fling - when user is flinging fast up*/
                if (available.y > 0) {
                    // Launched separately, so the fling returns before the expansion finishes.
                    coroutineScope.launch {
                        // Animates to maxHeaderOffset, the measured header height, so the header
                        // is shown in full.
                        animate(initialValue = headerOffset, targetValue = maxHeaderOffset) { value, _ ->
                            onHeaderOffsetChange(value)
                        }
                    }
                    // All remaining velocity is reported as used, so parent scroll containers get
                    // none.
                    return available
                }
                // No leftover downward velocity, so the header stays where it is.
                return Velocity.Zero
            }
        }
    }
}

