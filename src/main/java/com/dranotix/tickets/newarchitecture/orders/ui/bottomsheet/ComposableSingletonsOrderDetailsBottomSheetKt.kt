/*
 * Holds five composable lambdas that render order-details pieces with hard-coded sample data.
 * Three are full bottom sheets for order "12345-67890" dated "Oct 21, 2023", one is a receipt
 * button and one is a detail row. Each lambda is built once, when the object is first used, and
 * then reused. Each wraps its block in composableLambdaInstance with a fixed integer key and the
 * tracked flag set to false, then casts the result back to a plain composable function type. The
 * lambdas share no state.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

object `ComposableSingletons$OrderDetailsBottomSheetKt` {
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
        1816944055,
        false,
        @Composable {
            OrderDetailsBottomSheet(
                "12345-67890",
                "Oct 21, 2023",
                {
                },
                null,
                {
                },
                {
                },
            )
        },
    ) as @Composable () -> Unit

    /**
     * This is identical to lambda_1 apart from its key, so both render the same sheet with the
     * same arguments.
     */
    internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(
        -18247042,
        false,
        @Composable {
            OrderDetailsBottomSheet(
                "12345-67890",
                "Oct 21, 2023",
                {
                },
                null,
                {
                },
                {
                },
            )
        },
    ) as @Composable () -> Unit

    internal val lambda_3: @Composable () -> Unit = composableLambdaInstance(
        511217877,
        false,
        @Composable {
            // Unlike lambda_1 and lambda_2, this passes null as the third argument and an empty
            // handler as the fourth, so the sheet renders with the other nullable argument left
            // out.
            OrderDetailsBottomSheet(
                "12345-67890",
                "Oct 21, 2023",
                null,
                {
                },
                null,
                {
                },
            )
        },
    ) as @Composable () -> Unit

    internal val lambda_4: @Composable () -> Unit = composableLambdaInstance(
        110857730,
        false,
        @Composable {
            // The theme colors are read from TicketsSDKTheme each time this block composes, not
            // when the object is created.
            ViewUrlButton(
                "View Receipt",
                TicketsSDKTheme.colors.primary,
                TicketsSDKTheme.colors.onPrimary,
                null,
                Icons.receipt,
                {
                },
            )
        },
    ) as @Composable () -> Unit

    internal val lambda_5: @Composable () -> Unit = composableLambdaInstance(
        445142220,
        false,
        @Composable {
            OrderDetailsRow(
                "Order Number",
                "12345-67890",
            )
        },
    ) as @Composable () -> Unit
}
