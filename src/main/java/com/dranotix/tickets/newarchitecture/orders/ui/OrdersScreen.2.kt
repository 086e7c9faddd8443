package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventInfo
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Lays out the loaded orders screen: a header, tab content that slides up over it as the list
 * scrolls, a top bar whose progress follows that slide, an optional action bar and a loading
 * scrim.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun LoadedContent(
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
    var fabState by remember { mutableStateOf(true) }
    // Index 0 is the orders list and 1 is Extras. The tab row is only shown when extras are
    // enabled.
    var selectedTab by remember { mutableIntStateOf(0) }
    val topAppBarHeightPx = with(LocalDensity.current) {
        TopAppBarDefaults.MediumAppBarExpandedHeight.toPx()
    }
    var headerHeight by remember { mutableFloatStateOf(0f) }

    var fabHeight by remember { mutableFloatStateOf(0f) }

    val paddings = TicketsSDKTheme.spacings
    var headerOffset by remember { mutableFloatStateOf(0f) }

    val listState = rememberLazyListState()

    // Jumps in headerOffset, such as the collapse on tab change, animate instead of snapping. The
    // value is truncated to whole pixels.
    val animatedOffset by animateIntOffsetAsState(
        targetValue = IntOffset(0, headerOffset.toInt()),
        label = "offset"
    )

    // Empty parts are dropped, giving "venue, city", just one of them, or an empty string.
    val subtitle = listOfNotNull(
        info.venue.takeIf(String::isNotEmpty),
        info.info.eventCityWithRegion.takeIf(String::isNotEmpty)
    ).joinToString(", ")

    val density = LocalDensity.current

    val topAppBarScrollBehavior = rememberHeaderNestedScrollConnection(
        listState = listState,
        headerOffset = headerOffset,
        headerHeight = headerHeight,
        headerOffsetLimit = topAppBarHeightPx,
        onHeaderOffsetChanged = { headerOffset = it }
    )

    // Opening the Extras tab scrolls the orders list back to the top and collapses the header to
    // the top bar height, so the extras sit right under the top bar.
    LaunchedEffect(selectedTab) {
        if (selectedTab == 1) {
            listState.animateScrollToItem(0)
            headerOffset = topAppBarHeightPx
        }
    }
    // 0 while the header is fully shown, 1 once it is collapsed to the top bar height
    val topAppBarValue = if (headerHeight == 0f) {
        // Before the header is measured its height is 0, and this guard avoids dividing by minus
        // the top bar height. For a 400 px header and a 152 px top bar, an offset of 400 gives 0,
        // 276 gives 0.5 and 152 gives 1.
        0f
    }
    else {
        (headerHeight - headerOffset) / (headerHeight - topAppBarHeightPx)
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .nestedScroll(topAppBarScrollBehavior)
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            OrdersScreenHeader(
                modifier = Modifier
                    .onSizeChanged { size ->
                        headerHeight = size.height.toFloat()
                        // Each header resize resets the offset to the full header height, so the
                        // content starts just below the header and any collapse from scrolling is
                        // undone.
                        headerOffset = size.height.toFloat()
                    },

                imageUrl = info.imageUrl,
                dateTime = info.dateTime,
                name = info.name,
                subtitle = subtitle,
                orderAmount = info.orderAmount,
                hideViewTickets = info.hideViewTickets,

                onClick = { onHeaderClick() }
            )

            // The overlay covers the part of the header below the top bar and darkens from
            // transparent to 40% black as the header collapses.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(with(density) {
                        (headerHeight - topAppBarHeightPx).toDp()
                    })
                    .offset {
                        // This shifts the overlay down by the top bar height so the area behind
                        // the top bar is not dimmed.
                        IntOffset(x = 0, y = topAppBarHeightPx.toInt())
                    }
                    .drawBehind {
                        val bottomBarColor = androidx.compose.ui.graphics.lerp(
                            start = Color.Transparent,
                            stop = Color.Black.copy(alpha = 0.4f),
                            fraction = topAppBarValue
                        )
                        drawRect(color = bottomBarColor)
                    }
            )
        }
        Column(
            modifier = Modifier.offset {
                // The offset is read in this lambda during layout, so the animated header offset
                // moves the content without recomposing the column.
                animatedOffset
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {


            if (info.extrasEnabled) {
                OrdersScreenTabRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(TicketsSDKTheme.colors.surface)
                        .padding(start = paddings.small, end = paddings.small),
                    selectedIndex = selectedTab,
                    onSelect = { selectedTab = it }
                )
            }



            when (selectedTab) {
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
                        ordersList(
                            info = info,
                            orders = orders,
                            modules = modules,
                            fabState = fabState,
                            modifier = modifier,
                            onSelectUrl = onSelectUrl,
                            onIntent = onIntent,
                            onOrderClick = onOrderClick,
                            onPrimaryAction = { onOpenTickets() },
                            onOpenDetails = { onOpenDetails() }
                        )
                    }


                1 -> {
                    // This is set during composition, so the action bar is removed whenever the
                    // Extras tab is shown.
                    fabState = false
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(TicketsSDKTheme.colors.surface)
                    ) {
                        ExtrasTabContent(
                            info,
                            onAction = onExtrasAction,
                            modifier = Modifier.weight(1f)
                        )
                        // This keeps a 56 dp surface-coloured strip below the extras content.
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

        TopBar(
            title = info.name,
            subtitle = subtitle,
            progress = topAppBarValue,
            showTitle = showTopBarTitle,
            modifier = Modifier.align(Alignment.TopCenter),
            onBack = onBackClick,
            onHeaderClick = onHeaderClick,
            onMenuClick = onMenuClick,
            hideViewTickets = info.hideViewTickets,
            topPadding = innerPadding.calculateTopPadding()
        )

        // The bar is only composed while fabState is true. While it is hidden, fabHeight keeps its
        // last measured value, and the list padding still reserves that space.
        if (fabState) {
            FloatingActionBar(
                modifier = Modifier
                    .onSizeChanged { size ->
                        fabHeight = size.height.toFloat()
                    }
                    .align(Alignment.BottomCenter)
                    .padding(bottom = paddings.xlarge),
                state = state,
                onAction = onOrderAction,
            )
        }

    }

    AnimatedVisibility(
        visible = isLoading,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The clickable with no indication consumes taps, so the content underneath cannot be used
        // while loading.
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
            CircularProgressIndicator(
                color = TicketsSDKTheme.colors.primary
            )
        }
    }

}
