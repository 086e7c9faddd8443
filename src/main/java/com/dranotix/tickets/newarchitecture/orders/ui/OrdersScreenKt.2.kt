package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import kotlinx.coroutines.launch

@Composable
private fun rememberHeaderNestedScrollConnection(
    listState: LazyListState,
    headerOffset: Float,
    maxHeaderOffset: Float,
    minHeaderOffset: Float,
    onHeaderOffsetChange: (Float) -> Unit
): NestedScrollConnection {
    // Animations launched from the fling callbacks belong to this scope and stop when the caller
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // headerOffset is a key, so each offset change rebuilds this connection and the callbacks read
    // the newest captured value.
    return remember(listState, headerOffset, maxHeaderOffset, minHeaderOffset, onHeaderOffsetChange) {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                val delta = available.y

                /*When user is scrolling down*/
                if (delta < 0) {
                    // coerceIn needs minHeaderOffset <= maxHeaderOffset, or it throws. With
                    // headerOffset 0, delta -250 and min -200, the result is -200.
                    val newOffset = (headerOffset + delta).coerceIn(minHeaderOffset, maxHeaderOffset)
                    onHeaderOffsetChange(newOffset)

                    // headerOffset is the captured value, so nothing is consumed here
                    val consumed = headerOffset - headerOffset
                    return Offset(0f, consumed)
                }

                return Offset.Zero
            }

            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                val delta = available.y

                /*When user is scrolling up*/
                if (delta > 0) {
                    // Clamped at the top end. With headerOffset -50, delta 80 and max 0, the
                    // result is 0.
                    val newOffset = (headerOffset + delta).coerceIn(minHeaderOffset, maxHeaderOffset)
                    onHeaderOffsetChange(newOffset)

                    // headerOffset is the captured value, so nothing is consumed here
                    val consumedY = headerOffset - headerOffset
                    return Offset(0f, consumedY)
                }

                return Offset.Zero
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                /*Handle fling - when user is flinging fast down*/
                if (available.y < 0 && headerOffset > minHeaderOffset) {
                    // The animation runs in the composition scope, so this returns at once without
                    // waiting for it. Leaving composition cancels it.
                    coroutineScope.launch {
                        animate(initialValue = headerOffset, targetValue = minHeaderOffset) { value, _ ->
                            onHeaderOffsetChange(value)
                        }
                    }
                    // Returning all of the velocity marks it as used here, so the list gets none
                    // of this fling while the header collapses.
                    return available
                }
                return Velocity.Zero
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                /*Handle fling - when user is flinging fast up*/
                if (available.y > 0) {
                    // This also runs when the header is already at maxHeaderOffset. The animation
                    // then goes from max to max.
                    coroutineScope.launch {
                        animate(initialValue = headerOffset, targetValue = maxHeaderOffset) { value, _ ->
                            onHeaderOffsetChange(value)
                        }
                    }
                    // Any leftover upward velocity is reported as consumed by this connection.
                    return available
                }
                return Velocity.Zero
            }
        }
    }
}

// Preview function for TopBar at 0% scroll (top - 80dp back button)
@Preview(showBackground = true)
@Composable
fun TopBarZeroScrollPreview() {
    TicketsSDKTheme {
        // Simulate top of screen - input range [0f..1f], output range [80f..38f]
        // At 0% scroll (top), back button should be large (80dp)
        val scrollProgress = 0f
        val backIconSize = lerp(start = 80f, stop = 38f, fraction = scrollProgress)


        // The fixed 100dp width keeps the three previews the same size, so only the icon size
        // differs between them.
        TopBar_aqv2aB4(
            eventTitle = "Orders",
            eventDate = "",
            onBackClick = {},
            modifier = Modifier.width(100.dp),
            backIconSize = backIconSize.dp
        )
    }
}

// Preview function for TopBar at 50% scroll (middle - 59dp back button)
@Preview(showBackground = true)
@Composable
fun TopBarHalfScrollPreview() {
    TicketsSDKTheme {
        // Simulate middle of scroll - input range [0f..1f], output range [80f..38f]
        // At 50% scroll (middle), back button should be medium (59dp)
        val scrollProgress = 0.5f
        // 80 + (38 - 80) * 0.5 = 59.
        val backIconSize = lerp(start = 80f, stop = 38f, fraction = scrollProgress)


        TopBar_aqv2aB4(
            eventTitle = "Orders",
            eventDate = "",
            onBackClick = {},
            modifier = Modifier.width(100.dp),
            backIconSize = backIconSize.dp
        )
    }
}

// Preview function for TopBar at 100% scroll (bottom - 38dp back button)
@Preview(showBackground = true)
@Composable
fun TopBarFullScrollPreview() {
    TicketsSDKTheme {
        // Simulate bottom of scroll - input range [0f..1f], output range [80f..38f]
        // At 100% scroll (bottom), back button should be small (38dp)
        val scrollProgress = 1f
        val backIconSize = lerp(start = 80f, stop = 38f, fraction = scrollProgress)


        TopBar_aqv2aB4(
            eventTitle = "Orders",
            eventDate = "",
            onBackClick = {},
            modifier = Modifier.width(100.dp),
            backIconSize = backIconSize.dp
        )
    }
}
