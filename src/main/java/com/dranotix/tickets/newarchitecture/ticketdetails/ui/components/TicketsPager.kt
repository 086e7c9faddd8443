/*
 * Shows a horizontal carousel of ticket or voucher cards with a page indicator under it.
 * TicketsPager keeps one pager state per tab and picks one by the selected tab; that state drives
 * both the HorizontalPager and TicketCount. Once the first layout reports a width, the whole
 * column slides in from the right and becomes visible. TicketCount shows an "n of m" label while
 * the pager is idle and a row of up to five TicketCountDots while it scrolls.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketTabs
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.SensorDataUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.VoucherUI
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import kotlin.math.absoluteValue

/**
 * Only the tickets pager receives initialPage; the vouchers pager starts at page 0.
 * onTicketPageChanged follows the tickets pager even while the vouchers tab is shown.
 */
@Composable
 fun TicketsPager(
    selectedTab: TicketTabs,
    ticketUIItems: List<TicketUIItem>,
    initialPage: Int,
    image: String?,
    sensorDataUI: SensorDataUI? = null,
    shouldShowTmLogo: Boolean = true,
    shouldShowAlternateDependentMessage: Boolean = true,
    vouchers: List<VoucherUI>,
    modifier: Modifier,
    onWayFindingClick: (String) -> Unit,
    onTicketPageChanged: (TicketUIItem) -> Unit
) {
    val ticketsPagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { ticketUIItems.size })

    val vouchersPagerState = rememberPagerState(
        pageCount = { vouchers.size })

    // Both states stay remembered, so each tab keeps its own position, and switching tabs only
    // changes which state the pager and indicator read.
    val pagerState = if(selectedTab == TicketTabs.Tickets) ticketsPagerState else vouchersPagerState
    // Each page is narrowed by twice this amount and padded by it on both sides. With 360dp
    // available, a page is 310dp, and after the 12dp spacing about 13dp of each neighbour shows at
    // the edges.
    val pagerPeekAmount = 25.dp
    val pageSpacing = 12.dp

    // A value of 0 means "not measured yet". It is set once from onGloballyPositioned and is the
    // key that starts the slide-in.
    var widthPx by remember { mutableIntStateOf(0) }
    // Horizontal translation in pixels, applied through the offset modifier.
    val offsetX = remember { Animatable(0f) }
    val alpha = remember { mutableFloatStateOf(0f) } // initially hidden

    // This also runs on first composition, so the initial page is reported too. getOrNull skips
    // the call when the list is empty or the page index is past its end.
    LaunchedEffect(ticketsPagerState.currentPage) {
        ticketUIItems.getOrNull(ticketsPagerState.currentPage)?.let { onTicketPageChanged(it) }
    }

    // Runs once the measured width is known.
    LaunchedEffect(widthPx) {
        if (widthPx <= 0) return@LaunchedEffect
        // Snapping off-screen to the right before alpha becomes 1 keeps the column from flashing
        // at its final position before the 500ms slide back to 0.
        offsetX.snapTo(widthPx.toFloat())
        alpha.floatValue = 1f
        offsetX.animateTo(
            targetValue = 0f,
            animationSpec = tween(500)
        )
    }
    Column(
        modifier = modifier
            .background(TicketsSDKTheme.colors.surfaceVariant)
            .fillMaxWidth()
            .alpha(alpha.floatValue)
            .onGloballyPositioned { coords ->
                if (widthPx == 0) {
                    widthPx = coords.size.width
                }
            }
            .offset { IntOffset(offsetX.value.toInt(), 0) },
        verticalArrangement = Arrangement.spacedBy(pageSpacing),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        BoxWithConstraints {
            // The fixed page width keeps one card centred with equal peeks on both sides.
            val pageSize = maxWidth - (pagerPeekAmount * 2)
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(TicketsSDKTheme.colors.surfaceVariant)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = pagerPeekAmount),
                pageSize = PageSize.Fixed(pageSize),
                pageSpacing = pageSpacing,
            ) { page ->

                val ticket = ticketUIItems.getOrNull(page) ?: ticketUIItems.firstOrNull()
                ?: return@HorizontalPager
                // A voucher is resolved only on the vouchers tab, falling back to the first
                // voucher. The ticket above is still required, so an empty ticket list leaves
                // every page blank on either tab.
                val voucher = if(selectedTab == TicketTabs.Vouchers) vouchers.getOrNull(page) ?: vouchers.firstOrNull() ?: return@HorizontalPager else null
                val itemModifier = Modifier
                    .width(pageSize)
                    // add paging animation
                    .graphicsLayer {
                        // Distance in pages from the settled page. With currentPage 2, page 3 and
                        // fraction 0.5, the result is |2 - 3 + 0.5| = 0.5.
                        val pageOffset =
                            (pagerState.currentPage - page + pagerState.currentPageOffsetFraction).absoluteValue
                        val start = 0.96f
                        // Shrinks height by 20% per page of distance, floored at 0.96. An offset
                        // of 0.1 gives 0.98, and any offset of 0.2 or more gives 0.96.
                        val scaleY = maxOf(start, 1f - (pageOffset * 0.2f))
                        this.scaleY = scaleY
                    }

                EventTicketItem(
                    modifier = itemModifier,
                    sensorDataUI = sensorDataUI,
                    ticketUIItem = ticket,
                    image = image,
                    shouldShowTmLogo = shouldShowTmLogo,
                    shouldShowAlternateDependentMessage = shouldShowAlternateDependentMessage,
                    onWayFindingClick = {
                        onWayFindingClick(ticket.id)
                    },
                    voucher = voucher,
                    selectedTab = selectedTab
                )
            }
        }

        // The indicator is left out for zero or one page.
        if (pagerState.pageCount > 1) {
            TicketCount(pagerState)
        }
    }
}

@Composable
fun TicketCount(
    pagerState: PagerState,
) {
    val totalTickets = pagerState.pageCount
    // The pill widens with the number of dots: 5 or more pages get 94dp, 4 pages get 88dp, and
    // fewer get 76dp.
    val totalStaticDotsWidth: Dp = if (totalTickets >= 5) {
        94.dp
    } else if (totalTickets == 4) {
        88.dp
    } else {
        76.dp
    }
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 2.dp)
            .height(22.dp)
            .width(totalStaticDotsWidth)
            .background(
                TicketsSDKTheme.colors.surfaceContainerVariant,
                shape = RoundedCornerShape(12.dp)
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label/dots switch depends only on this flag, so it is read through derivedStateOf.
        val isScrolling by remember { derivedStateOf { pagerState.isScrollInProgress } }
        val actualCurrentTicket = pagerState.currentPage
        if (isScrolling) {
            // With fewer than five pages, each page gets its own dot.
            if (totalTickets < 5) {
                for (i in 0 until totalTickets) {
                    val isSelected = i == actualCurrentTicket
                    TicketCountDots(isSelected = isSelected)
                }
            } else{
                // With five or more pages, the current page maps to one of five slots. With 10
                // pages, pages 0 and 1 map to slots 0 and 1, page 8 to slot 3, page 9 to slot 4,
                // and pages 2 to 7 to slot 2. The 0, 1 branch is tested first.
                val displayTicketNumber: Int
                val thirdLastIndex: Int = totalTickets - 3
                val secondLastIndex: Int = totalTickets - 2
                val lastIndex: Int = totalTickets - 1
                when (actualCurrentTicket) {
                    0, 1 -> {
                        displayTicketNumber = actualCurrentTicket
                    }
                    secondLastIndex -> {
                        displayTicketNumber = 3
                    }
                    lastIndex -> {
                        displayTicketNumber = 4
                    }
                    else -> {
                        displayTicketNumber = 2
                    }

                }
                for (i in 0 until 5) {
                    when {
                        // The selected dot sits at its own slot, and slots 3 and 4 shrink to show
                        // more pages to the right.
                        displayTicketNumber < 2 -> { // For the first two pages
                            when (i) {
                                displayTicketNumber -> TicketCountDots(isSelected = true)
                                3 -> TicketCountDots(isSmaller = true)
                                4 -> TicketCountDots(isSmallest = true)
                                else -> TicketCountDots()
                            }
                        }
                        // The left pair shrinks unless the current page is 2, and the right pair
                        // shrinks unless it is thirdLastIndex. With 10 pages on page 7, slots 3
                        // and 4 are full size because they stand for pages 8 and 9. With exactly 5
                        // pages on page 2, all five dots are full size.
                        displayTicketNumber == 2 -> { // For pages from 2 up to total - 3
                            when (i) {
                                0 -> {
                                    if (actualCurrentTicket != 2)
                                        TicketCountDots(isSmallest = true)
                                    else
                                        TicketCountDots()
                                }
                                1 -> {
                                    if (actualCurrentTicket != 2)
                                        TicketCountDots(isSmaller = true)
                                    else
                                        TicketCountDots()
                                }
                                2 -> TicketCountDots(isSelected = true)
                                3 -> {
                                    if (actualCurrentTicket == thirdLastIndex)
                                        TicketCountDots()
                                    else
                                        TicketCountDots(isSmaller = true)
                                }
                                4 -> {
                                    if (actualCurrentTicket == thirdLastIndex)
                                        TicketCountDots()
                                    else
                                        TicketCountDots(isSmallest = true)
                                }
                            }
                        }
                        // Mirrors the first-pages case: the left pair shrinks and slot 3 is
                        // selected.
                        displayTicketNumber == 3 -> { // For the second-last page
                            when (i) {
                                0 -> TicketCountDots(isSmallest = true)
                                1 -> TicketCountDots(isSmaller = true)
                                3 -> TicketCountDots(isSelected = true)
                                else -> TicketCountDots()
                            }
                        }
                        displayTicketNumber == 4 -> { // For last page
                            when (i) {
                                0 -> TicketCountDots(isSmallest = true)
                                1 -> TicketCountDots(isSmaller = true)
                                4 -> TicketCountDots(isSelected = true)
                                else -> TicketCountDots()
                            }
                        }
                    }
                }
            }
        } else {
            // Converts the zero-based page to a one-based label, so page 0 of 3 reads "1 of 3".
            val text = "${actualCurrentTicket + 1} of $totalTickets"
            Text(
                text = text,
                style = TicketsSDKTheme.typography.bodySmall,
                color = TicketsSDKTheme.colors.onSurface,
            )
        }
    }
}

@Composable
fun TicketCountDots(
    isSelected: Boolean = false,
    isSmaller: Boolean = false,
    isSmallest: Boolean = false
) {
    // isSelected wins over the size flags, and if both size flags are set, isSmaller wins.
    val dotWidth = when {
        isSelected -> 20.dp
        isSmaller -> 6.dp
        isSmallest -> 4.dp
        else -> 8.dp
    }

    // Height ignores isSelected, so a selected dot is a 20x8dp pill while plain dots are 8x8dp.
    val dotHeight = when {
        isSmaller -> 6.dp
        isSmallest -> 4.dp
        else -> 8.dp
    }

    Box(
        modifier = Modifier
            .width(dotWidth)
            .height(dotHeight)
            .background(
                color = if (isSelected) TicketsSDKTheme.colors.pageIndicatorSelected else TicketsSDKTheme.colors.pageIndicatorUnselected,
                shape = RoundedCornerShape(4.dp)
            )
    )
}

@Preview
@Composable
fun TicketsPagerPreview(ticket: TicketUI) {
    TicketsSDKTheme {
        // Opens on the second ticket with an empty voucher list, so only the tickets state has
        // pages.
        TicketsPager(
            selectedTab = TicketTabs.Tickets,
            ticketUIItems = ticket.ticketUIItems,
            initialPage = 1,
            image = null,
            sensorDataUI = null,
            shouldShowTmLogo = false,
            shouldShowAlternateDependentMessage = false,
            vouchers = listOf(),
            modifier = Modifier,
            onWayFindingClick = { _ -> },
            onTicketPageChanged = {}
        )
    }
}

@Preview
@Composable
fun TicketCountPreview() {
    // No scroll runs in the preview, so TicketCount shows the "1 of 5" label rather than dots.
    val pagerState = rememberPagerState(pageCount = {
        5
    })
    TicketsSDKTheme {
        TicketCount(pagerState)
    }
}

/**
 * The three previews render one dot in each style: selected, smaller and smallest.
 */
@Preview
@Composable
fun TicketCountDotsSelectedPreview() {
    TicketsSDKTheme {
        TicketCountDots(isSelected = true)
    }
}

@Preview
@Composable
fun TicketCountDotsSmallerPreview() {
    TicketsSDKTheme {
        TicketCountDots(isSmaller = true)
    }
}

@Preview
@Composable
fun TicketCountDotsSmallestPreview() {
    TicketsSDKTheme {
        TicketCountDots(isSmallest = true)
    }
}
